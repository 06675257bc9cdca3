/*
 * Holds string constants for named app events in a companion object, so callers read them as
 * AppEvents.Name with no instance.
 */
package com.telletro.webview.events

class AppEvents {
    companion object {
        // ******************** 埋点类型 ********************

        const val ClickAppDownload: String = "click_appdownload"//进入 APP 下载页面
        const val ClickAndroid: String = "click_android"//点击安卓下载按钮
        const val ClickIos: String = "click_ios"//点击ios下载按钮
        const val ClickLogin: String = "click_login"//点击登录按钮
        const val ClickRegister: String = "click_register"//点击注册按钮
        const val ClickRecharge: String = "click_recharge"//点击充值按钮
        const val ClickWithdraw: String = "click_withdraw"//点击提现按钮
        const val RechargeSuccess: String = "recharge_success"//充值成功
        const val WithdrawSuccess: String = "withdraw_success"//提现成功
        const val LoginSuccess: String = "login_success"// 登录成功
        const val RegisterAccount: String = "register_account"// 注册账户- 手机/邮箱
        const val RegisterAccountFB: String = "register_account_fb"// 注册账户- fb
        const val RegisterAccountGG: String = "register_account_gg"// 注册账户- 谷歌
        const val MakeDeposit: String = "make_deposit"// 进入存款
        const val Deposit: String = "deposit"// 存款
        const val PaymentDeposit: String = "payment_deposit"// 发起存款
        const val BackMakeDepositSuccessful: String =
            "back_make_deposit_successful"// 返回存款成功
        const val CancelDeposit: String = "cancel_deposit"// 取消存款
        /**
         * These six game names are plain words without the click_ prefix. That keeps them distinct
         * from the click and result events above.
         */
        const val HiloGame: String = "hilo"// hilo
        const val TrucoGame: String = "truco"// truco
        const val DiceGame: String = "dice"// dice
        const val CrashGame: String = "crash"// crash
        const val DoubleGame: String = "double"// double
        const val MinesGame: String = "mines"// mines
        /**
         * These four are the only values with the af_ prefix. They are separate from
         * "login_success", "register_account" and the other login and register strings.
         */
        const val RegisterBefore: String = "af_register_before"// 准备注册
        const val RegisterComplete: String = "af_register_complete"// 完成注册
        const val LoginBefore: String = "af_login_before"// 准备登录
        const val LoginComplete: String = "af_login_complete"// 完成登录
        /**
         * "with_draw" is a separate string from "click_withdraw" and "withdraw_success", so all
         * three can be told apart.
         */
        const val WithDraw: String = "with_draw"// 提现
    }
}
