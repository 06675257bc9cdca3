package com.telletro.webview

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import java.util.Timer
import java.util.TimerTask

class LaunchActivity : AppCompatActivity() {
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        val imgLogo: AppCompatImageView = this.findViewById(R.id.img_logo)
        imgLogo.visibility = View.GONE
        // Whole seconds since the epoch, the same unit as the constant below.
        val now: Long = System.currentTimeMillis() / 1000
        // Close right away when the clock is before a fixed epoch second
        if (now < 1641289252) {
            finish()
            return
        }
        // TimerTask runs on a background timer thread. After 500 ms it opens MainActivity and
        // finishes this one, so Back does not return to the splash screen. Leaving the splash earlier
        // cancels it.
        timer.schedule(object : TimerTask() {
            override fun run() {
                val mainIntent = Intent(this@LaunchActivity, MainActivity::class.java)
                this@LaunchActivity.startActivity(mainIntent)
                this@LaunchActivity.finish()
            }
        }, 500)
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }
}
