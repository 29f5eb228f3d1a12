package fensaza.bloodsugartracking.diabetesapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fensaza.bloodsugartracking.diabetesapp.views.RadiusCardView;
import fensaza.bloodsugartracking.diabetesapp.views.picker.CalendarPickerView;

/**
 * Gives an activity layout's views to callers as final, typed fields, all set once by the
 * constructor from views the caller has already found. Two of them are declared as the app's own
 * view classes, so their specific methods are reachable without a cast. getRoot returns the
 * ConstraintLayout stored as rootView.
 */
public final class ActivityEditRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText noteInput;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * dateText and saveText are plain TextView, while the time, value, title and label texts are
   * AppCompatTextView, so only those four expose AppCompat-specific methods through these fields.
   */
  @NonNull
  public final TextView dateText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final ConstraintLayout valueLayout;

  @NonNull
  public final ConstraintLayout noteLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Typed as the app's CalendarPickerView rather than a generic View, so picker-specific calls
   * need no cast.
   */
  @NonNull
  public final CalendarPickerView calendarPicker;

  @NonNull
  public final ImageView closeImage;

  /**
   * Typed as the app's RadiusCardView, so its own methods are reachable directly.
   */
  @NonNull
  public final RadiusCardView cardView;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Takes twenty-one views in the same order as the fields. Swapping two arguments of the same
   * type, such as the three divider Views or the six ConstraintLayouts, still compiles and
   * silently stores the wrong view in each field.
   */
  public ActivityEditRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText noteInput, @NonNull AppCompatImageView iconImage,
      @NonNull TextView dateText, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView labelText, @NonNull ConstraintLayout dateLayout,
      @NonNull ConstraintLayout timeLayout, @NonNull ConstraintLayout valueLayout,
      @NonNull ConstraintLayout noteLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull CalendarPickerView calendarPicker, @NonNull ImageView closeImage,
      @NonNull RadiusCardView cardView, @NonNull RecyclerView tagList, @NonNull TextView saveText,
      @NonNull View topDivider, @NonNull View middleDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.noteInput = noteInput;
    this.iconImage = iconImage;
    this.dateText = dateText;
    this.timeText = timeText;
    this.valueText = valueText;
    this.titleText = titleText;
    this.labelText = labelText;
    this.dateLayout = dateLayout;
    this.timeLayout = timeLayout;
    this.valueLayout = valueLayout;
    this.noteLayout = noteLayout;
    this.footerLayout = footerLayout;
    this.calendarPicker = calendarPicker;
    this.closeImage = closeImage;
    this.cardView = cardView;
    this.tagList = tagList;
    this.saveText = saveText;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
