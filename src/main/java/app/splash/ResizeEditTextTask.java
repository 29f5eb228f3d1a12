/*
 * Runnable that checks whether the input area of the edit-record screen fits in the space left
 * between the other views. If it does not, it shrinks the input's text size. Height and density
 * come from the caller, while each view's height is read when run executes. Those heights are 0
 * before layout, so the check only means something after layout.
 */
package app.splash;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.core.AppUtils;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.EditRecordActivity;
import fensaza.bloodsugartracking.diabetesapp.views.RadiusCardView;

public final class ResizeEditTextTask implements Runnable {

   public final EditRecordActivity activity;
   public final int height;
   public final float density;

   // Shrinks the input text when the content does not fit between the top bar and the bottom card.
   @Override
   public final void run() {
      // available = height − top bar − (bottom card + 30dp + status bar). For example, 2000 − 150
      // − (300 + 90 + 80) gives 1380 pixels.
      int available = this.height;
      // These lookups are cast and used without null checks, so each view must exist in the
      // current layout or run throws.
      ConstraintLayout topBar = (ConstraintLayout)this.activity._$_findCachedViewById(R.id.cl_top_bar);
      available -= topBar.getHeight();
      RadiusCardView bottomCard = (RadiusCardView)this.activity._$_findCachedViewById(R.id.rcv_bottom);
      available -= bottomCard.getHeight() + this.activity.getResources().getDimensionPixelSize(R.dimen.dp_30) + AppUtils.getStatusBarHeight(this.activity);
      ConstraintLayout typeLayout = (ConstraintLayout)this.activity._$_findCachedViewById(R.id.cl_type);
      // needed sums the type row, the edit text, the unit text and the condition layout; the
      // condition text height is added in the comparison below.
      int needed = typeLayout.getHeight();
      AppCompatEditText editText = (AppCompatEditText)this.activity._$_findCachedViewById(R.id.ac_et_edit);
      needed += editText.getHeight();
      AppCompatTextView unitView = (AppCompatTextView)this.activity._$_findCachedViewById(R.id.ac_tv_guide_latest_unit);
      needed += unitView.getHeight();
      ConstraintLayout conditionLayout = (ConstraintLayout)this.activity._$_findCachedViewById(R.id.cl_guide_latest_condition);
      needed += conditionLayout.getHeight();
      AppCompatTextView conditionView = (AppCompatTextView)this.activity._$_findCachedViewById(R.id.ac_tv_guide_latest_condition);
      if (available < needed + conditionView.getHeight()) {
         AppCompatEditText resizedText = (AppCompatEditText)this.activity._$_findCachedViewById(R.id.ac_et_edit);
         if (resizedText != null) {
            // getDimensionPixelSize gives pixels and setTextSize(float) takes scaled units, so
            // dividing by density converts back. For example, 105 px at density 3.0 gives 35.
            resizedText.setTextSize((float)this.activity.getResources().getDimensionPixelSize(R.dimen.sp_35) / this.density);
         }
      }

   }

   public ResizeEditTextTask(EditRecordActivity activity, int height, float density) {
      this.activity = activity;
      this.height = height;
      this.density = density;
   }
}
