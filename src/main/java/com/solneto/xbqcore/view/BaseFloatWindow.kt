/*
 * Shows a small overlay window that can be dragged and that snaps to the nearest side when
 * released. create() must run first, because it sets every lateinit field, sizes and positions the
 * window, adds it to the WindowManager, attaches the touch listener, calls onInitView and starts a
 * once-per-second timer. Drags and the snap animation write params.x/y and push them through
 * updateViewLayout. Down, move and up events reset notTouchedSeconds, and changeBackground counts
 * it up to switch between the translucent and normal hooks. destory() cancels the animator,
 * removes the view and stops the timer.
 */
package com.solneto.xbqcore.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.solneto.xbqcore.utils.DisplayUtils
import com.solneto.xbqcore.utils.LogUtils
import com.solneto.xbqcore.utils.UIUtils
import java.util.concurrent.atomic.AtomicInteger

/**
 * 拖动,根据位置吸附贴边的小浮窗
 * 使用 viewBinding 来简化布局,对布局文件的布局要求: 顶部view的android:layout_width和android:layout_height必须为具体宽高
 */
abstract class BaseFloatWindow<T : ViewDataBinding> {

    lateinit var context: Context
    /**
     * Handler() with no argument binds to the calling thread's Looper, so create must run on a
     * thread that has one; the background timer posts here.
     */
    lateinit var handler: Handler

    /**
     * 放到 windowmanager 上的 view
     */
    protected lateinit var viewBinding: T

    /**
     * Holds the shared position and size; dragging, snapping and setFloatWindowPosition write x/y
     * here before updateViewLayout applies them.
     */
    lateinit var params: WindowManager.LayoutParams
    /**
     * 窗口管理器
     */
    protected lateinit var windowManager: WindowManager

    /**
     * Records which background hook ran last, so each hook fires once per state change rather than
     * on every tick.
     */
    var isTranslucent = false

    lateinit var windowSize: Point

    /**
     * 虚拟按键高度
     */
    var virtualNavigationBarHeight: Int = 0

    /**
     * 悬浮窗宽
     */
    var VIEW_WIDTH = UIUtils.dp2px(60f)

    /**
     * 悬浮窗高
     */
    var VIEW_HEIGHT = UIUtils.dp2px(60f)

    /**
     * 状态栏高度
     */
    var statusBarHeight = -1

    /**
     * 没有触摸view的次数
     */
    var notTouchedSeconds = AtomicInteger(0)

    /**
     * 贴边动画,窗口移除时取消
     */
    private var stickAnimator: ValueAnimator? = null

    fun create(context: Context) {
        this.context = context
        this.handler = Handler()
        params = WindowManager.LayoutParams()
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowSize = Point()
        windowManager.defaultDisplay.getSize(windowSize)

        virtualNavigationBarHeight = DisplayUtils.getVirtualBarHeigh(context)

        //悬浮窗的宽高
        val size = getViewSize()
        // Replaces the 60dp defaults with the subclass size; setFloatWindowPosition reads these
        // values, so this assignment must come first.
        VIEW_WIDTH = size.x
        VIEW_HEIGHT = size.y

        // 悬浮窗属性设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.RGBA_8888
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // With LEFT|TOP gravity, params.x/y are plain offsets from the top-left corner, which the
        // drag and snap math assumes.
        params.gravity = Gravity.LEFT or Gravity.TOP

        // The default places the window at the right edge, centred vertically: on a 1080x1920
        // screen with a 150px view, x=930 and y=885.
        setFloatWindowPosition()

        params.width = VIEW_WIDTH
        params.height = VIEW_HEIGHT

        val inflater = LayoutInflater.from(context)
        // The layout is inflated with no parent and not attached, because the WindowManager
        // becomes its owner in the next line.
        viewBinding = DataBindingUtil.inflate<T>(inflater, getLayoutId(), null, false)
        windowManager.addView(viewBinding.root, params)

        LogUtils.i("toucherlayout-->left:" + viewBinding.root.left)
        LogUtils.i("toucherlayout-->right:" + viewBinding.root.right)
        LogUtils.i("toucherlayout-->top:" + viewBinding.root.top)
        LogUtils.i("toucherlayout-->bottom:" + viewBinding.root.bottom)

        //获取浮窗高度
        viewBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        //获取状态栏高度
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // If the resource is missing, the height stays -1, and every drag then shifts y down by
        // 1px.
        if (resId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resId)
        }
        LogUtils.i("状态栏高度为:$statusBarHeight")
        addDragAndDrop()
        onInitView(context, viewBinding, windowManager)

        handler.postDelayed(this::changeBackground, 1000)
    }

    abstract fun getLayoutId(): Int

    /**
     * Refreshes only the stored size, for example after rotation, so later snaps use the new
     * width; the current position is left unchanged.
     */
    fun renewWindowSize() {
        windowManager.defaultDisplay.getSize(windowSize)
    }

    /**
     * 设置悬浮窗的 initial x,y
     */
    protected open fun setFloatWindowPosition() {
        params.x = windowSize.x - VIEW_WIDTH
        params.y = (windowSize.y - VIEW_HEIGHT) / 2
    }

    fun destory() {
        // The animator is cancelled first, because its update listener would otherwise call
        // updateViewLayout on a view that has already been removed.
        stickAnimator?.cancel()
        viewBinding.root.apply {
            windowManager.removeViewImmediate(this)
        }
        // Passing null clears every pending post, which ends the self-reposting changeBackground
        // loop.
        handler.removeCallbacksAndMessages(null)
    }

    fun show() {
        viewBinding.root.apply {
            this.visibility = View.VISIBLE
        }
    }

    fun hide() {
        viewBinding.root.apply {
            // GONE hides the content while the window itself stays attached.
            this.visibility = View.GONE
        }
    }

    private fun addDragAndDrop() {
        viewBinding.root.apply {
            this.setOnTouchListener(object : View.OnTouchListener {
                var startX: Int = 0
                var startY: Int = 0
                var isMove = false
                var startTime: Long = 0

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            val location = intArrayOf(0, 0)
                            v.getLocationOnScreen(location)
                            // The touch offset inside the view is kept, so while dragging the
                            // window follows the finger without jumping its corner to it.
                            startX = event.x.toInt()
                            startY = event.y.toInt()
                            startTime = System.currentTimeMillis()
                            isMove = false
                            notTouchedSeconds.set(0)
                        }
                        MotionEvent.ACTION_MOVE -> {
                            params.x = (event.rawX - startX).toInt()
                            params.y = (event.rawY - startY - statusBarHeight).toInt()
                            //更新位置
                            updateViewLayout()
                            notTouchedSeconds.set(0)
                            return true
                        }
                        MotionEvent.ACTION_UP -> {
                            // A press of 100ms or less counts as a click and returns false, so the
                            // view's own handling can run; longer presses return true and are
                            // consumed.
                            isMove = if (System.currentTimeMillis() - startTime <= 100) {
                                //根据触摸时间区分移动还是点击操作
                                false
                            } else {
                                true
                            }
                            // Snapping is checked on every release, clicks included.
                            if (isStickToSide()) {
                                stickToSide()
                            }
                            notTouchedSeconds.set(0)
                            return isMove
                        }
                    }
                    return false
                }
            })
        }
    }

    abstract fun getViewSize(): Point

    abstract fun isStickToSide(): Boolean

    private fun stickToSide() {
        val moveX = getFinalMoveX()
        // The duration in ms equals the distance in pixels, so moving from x=400 to 0 takes 400ms.
        val duration = Math.abs(params.x - moveX).toLong()
        val va = ValueAnimator.ofInt(params.x, moveX).setDuration(duration)
        va.interpolator = BounceInterpolator()
        va.addUpdateListener {
            params.x = it.animatedValue as Int
            updateViewLayout()
        }
        va.start()
        // Only the latest animator is kept, so that destory can cancel it.
        stickAnimator = va
    }

    /**
     * The side is chosen by comparing the view's centre with the screen's midpoint. Example:
     * screen 1080, view 150, x=500 gives 575 ≥ 540, so it snaps right to 930; with viewOutOfScreen
     * a third of the width hangs off the edge, giving 980 (or -50 on the left).
     */
    fun getFinalMoveX(viewOutOfScreen: Boolean = false): Int {
        // This uses the width measured in create, not VIEW_WIDTH.
        val viewWidth = viewBinding.root.measuredWidth
        var finalMoveX: Int
        if ((params.x + viewWidth / 2) >= windowSize.x / 2) {
            finalMoveX = windowSize.x - viewWidth
            if (windowSize.x > windowSize.y) {
                // In landscape the navigation-bar height is added, so the right-edge target moves
                // further right.
                finalMoveX += virtualNavigationBarHeight
            }
            if (viewOutOfScreen) {
                finalMoveX += viewWidth / 3
            }
        } else {
            finalMoveX = 0
            if (viewOutOfScreen) {
                finalMoveX -= viewWidth / 3
            }
        }
        LogUtils.d("finalMoveX = $finalMoveX")
        return finalMoveX
    }

    fun changeBackground() {
        // getAndAdd returns the value before the increment, so after a touch resets it to 0 the
        // ticks read 0, 1, 2, 3, 4, and translucency starts on the fifth tick, about five seconds
        // later.
        if (notTouchedSeconds.getAndAdd(1) > 3) {
            if (!isTranslucent) {
                translucentBackground()
                isTranslucent = true
            }
        } else {
            if (isTranslucent) {
                normalBackground()
                isTranslucent = false
            }
        }
        // 循环
        handler.postDelayed(this::changeBackground, 1000)
    }

    /**
     * This is called for every drag event and every animation frame.
     */
    fun updateViewLayout() {
        if (viewBinding.root != null && params != null)
            windowManager.updateViewLayout(
                viewBinding.root,
                params
            )
    }

    /**
     * Called after the view is added and the touch listener is attached, but before the first
     * timer tick.
     */
    abstract fun onInitView(
        context: Context,
        viewBinding: T,
        windowManager: WindowManager
    )

    /**
     * Both background hooks do nothing by default; they are driven only by changeBackground.
     */
    open fun translucentBackground() {}
    open fun normalBackground() {}
}
