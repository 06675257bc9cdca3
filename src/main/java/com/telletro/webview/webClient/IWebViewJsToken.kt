/*
 * Callback that WebViewJsToken invokes after a non-empty token has been saved.
 */
package com.telletro.webview.webClient

interface IWebViewJsToken {
    fun token()
}
