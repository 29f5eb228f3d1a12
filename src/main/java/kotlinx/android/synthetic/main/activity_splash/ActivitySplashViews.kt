// The views of activity_splash, as the Kotlin synthetic imports read them (nothing generates this
// package any more).
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ContentLoadingProgressBar
import fensaza.bloodsugartracking.diabetesapp.R

val Activity.iv_heart_bg: ImageView? get() = findViewById(R.id.iv_heart_bg)
val Activity.cl_pb: ContentLoadingProgressBar? get() = findViewById(R.id.cl_pb)
val Activity.iv_heart: AppCompatImageView? get() = findViewById(R.id.iv_heart)
val Activity.iv_title: AppCompatImageView? get() = findViewById(R.id.iv_title)
