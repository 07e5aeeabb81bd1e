/*
 * Plays one video described by a PlayVideoInfo passed in the intent extra "PlayVideoInfo". If the
 * extra is absent, the activity finishes itself. Otherwise it sets up the Jzvd player with the IJK
 * media backend, loads the cover into the poster with Glide, and starts playback at once. Players
 * are released on pause, on destroy and on back.
 */
package com.solneto.btsearch.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import cn.jzvd.medias.JZMediaIjk

import com.bumptech.glide.Glide
import com.solneto.btsearch.R
import com.solneto.btsearch.databinding.ActivityPlayVideoBinding

class PlayVideoActivity : AppCompatActivity() {
    var videoInfo: PlayVideoInfo? = null

    lateinit var viewBinding: ActivityPlayVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_play_video)
        // Because the cast is nullable, a missing extra gives null instead of throwing.
        videoInfo = intent.getSerializableExtra("PlayVideoInfo") as PlayVideoInfo?
        if (videoInfo == null) {
            finish()
            // Returning here keeps init from running on a finishing activity.
            return
        }
        init()
    }

    private fun init() {
        videoInfo?.run {
            viewBinding.videoplayer.setUp(path, title, 0, JZMediaIjk::class.java)
            Glide.with(this@PlayVideoActivity).load(cover)
                .into(viewBinding.videoplayer.posterImageView)
            viewBinding.videoplayer.startVideo()
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is released on pause, and nothing here starts it again on resume.
        Jzvd.releaseAllVideos()
    }

    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // A true result means the player handled the press itself, so the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
        JzvdStd.releaseAllVideos()
    }
}
