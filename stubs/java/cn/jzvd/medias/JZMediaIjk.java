/*
 * Stand-in for JiaoZi's ijkplayer media engine cn.jzvd.medias.JZMediaIjk, not the real class:
 * ijkplayer is not to be had, so playback is handed on to JiaoZi's own JZMediaSystem
 * (Android's MediaPlayer).
 */
package cn.jzvd.medias;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

public class JZMediaIjk extends JZMediaSystem {
    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
