/*
 * A feedback screen where the user types into an edit field and sends it. Each text change, or
 * each paste, calls scrollToCaret. That method either scrolls to the end or takes focus, and then
 * calls updateSendButton, which enables the send area only for non-blank text that differs from
 * the feedback_or_suggestion string. Tapping send passes the trimmed text to FeedbackMailer, sets
 * its sentFlag, returns RESULT_OK and finishes. All view lookups go through one lazily filled
 * HashMap cache, and a global-layout listener built from the activity, the window's decor view and
 * a Rect is attached to the scroll view.
 */
package fensaza.bloodsugartracking.diabetesapp.activity;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity;
import fensaza.bloodsugartracking.diabetesapp.views.MyEditText;

import app.listener.PasteListener;
import app.splash.KeyboardLayoutListener;
import app.splash.ScrollToFocusTask;
import ads.core.AppUtils;
import app.bloodsugar.share.FeedbackMailer;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FeedbackActivity extends MyBaseActivity {
   public static final int NONE;
   public int keyboardHeight;
   /**
    * Maps each view id to the view found for it. It is created on first lookup, and it may store
    * null for an id missing from the layout; a stored null reads as a miss, so that id is searched
    * again next time.
    */
   public HashMap viewCache;

   static {
      NONE = 0;
   }

  @Override
   public  int getLayout() {
      return R.layout.activity_feedback;
   }

  @Override
   public  View getToolbarView() {
      return (ConstraintLayout)this._$_findCachedViewById(R.id.cl_root);
   }

   /**
    * Enables or disables the send area from the field's current text. For example, "   " trims to
    * "", so the area stays disabled at alpha 0.3. Text equal to the feedback_or_suggestion string
    * is also disabled, but that comparison uses the untrimmed text, so the same string with a
    * trailing space counts as real input.
    */
   public final void updateSendButton() {
      EditText feedback = (MyEditText)this._$_findCachedViewById(R.id.et_feedback);
      String content = null;
      String trimmed = null;
      if (feedback != null) {
         Editable editable = feedback.getText();
         if (editable != null) {
            CharSequence trimmedText = StringsKt.trim(editable);
            if (trimmedText != null) {
               trimmed = trimmedText.toString();
            }
         }
      }

      // True when the field is absent or its text is all whitespace.
      boolean isEmpty = trimmed == null || trimmed.length() == 0;

      if (!isEmpty) {
         if (feedback != null) {
            Editable current = feedback.getText();
            if (current != null) {
               content = current.toString();
            }
         }

         // The placeholder text on its own does not enable sending
         if (!Intrinsics.areEqual(content, this.getString(R.string.feedback_or_suggestion))) {
            ConstraintLayout sendLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.cl_send);
            if (sendLayout != null) {
               sendLayout.setClickable(true);
            }
            TextView sendText = (TextView)this._$_findCachedViewById(R.id.tv_send);
            if (sendText != null) {
               sendText.setAlpha(1.0F);
            }
            return;
         }
      }

      // The shared disabled path, reached when the text is blank or equals the placeholder: clicks
      // are turned off and the label drops to 30% opacity.
      ConstraintLayout sendLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.cl_send);
      if (sendLayout != null) {
         sendLayout.setClickable(false);
      }
      TextView sendText = (TextView)this._$_findCachedViewById(R.id.tv_send);
      if (sendText != null) {
         sendText.setAlpha(0.3F);
      }
   }

   /**
    * When the caret is at the end of the text, a ScrollToFocusTask is posted to the scroll view;
    * otherwise the field only requests focus. For example, with length 12 a caret at 12 scrolls,
    * while a caret at 5 does not. Both paths finish by refreshing the send button.
    */
   public final void scrollToCaret() {
      EditText feedback = (MyEditText)this._$_findCachedViewById(R.id.et_feedback);
      if (feedback != null) {
         EditText current = (MyEditText)this._$_findCachedViewById(R.id.et_feedback);
         // Follow the caret to the bottom while typing at the end of the text
         if (feedback.getSelectionStart() == (current != null ? current.length() : 0)) {
            ScrollView scrollView = (ScrollView)this._$_findCachedViewById(R.id.sv);
            if (scrollView != null) {
               scrollView.post(new ScrollToFocusTask(this));
            }

            this.updateSendButton();
            return;
         }
      }

      // Reached when the caret is before the end, or when the field is missing; in that case this
      // lookup returns null again and the focus step is skipped.
      feedback = (MyEditText)this._$_findCachedViewById(R.id.et_feedback);
      if (feedback != null) {
         feedback.requestFocus();
      }

      this.updateSendButton();
   }

  @Override
   public void initView() {
      super.initView();
      ConstraintLayout sendLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.cl_send);
      if (sendLayout != null) {
         AppUtils.setDebouncedClickListener(sendLayout, 0L, new Function1() {
            @Override
            public Object invoke(Object arg) {
               // The generic Function1 entry point casts its argument, delegates to the typed
               // overload and returns Unit.
               this.invoke((ConstraintLayout)arg);
               return Unit.INSTANCE;
            }

            public final void invoke(ConstraintLayout it) {
               FeedbackActivity activity = FeedbackActivity.this;
               EditText feedback = (MyEditText)activity._$_findCachedViewById(R.id.et_feedback);
               // Defaults to an empty string, so sendFeedback still gets a non-null value if the
               // field is missing. Surrounding whitespace is trimmed, so "  ok \n" is sent as
               // "ok".
               String text = "";
               if (feedback != null) {
                  Editable editable = feedback.getText();
                  if (editable != null) {
                     CharSequence trimmed = StringsKt.trim(editable);
                     if (trimmed != null) {
                        text = trimmed.toString();
                     }
                  }
               }
               FeedbackMailer.sendFeedback(activity, text);
               FeedbackMailer.sentFlag = true;
               // The result is set before finish so the caller receives RESULT_OK.
               activity.setResult(RESULT_OK);
               activity.finish();
            }
         }, 1);
      }

      ImageView closeView = (ImageView)this._$_findCachedViewById(R.id.iv_close);
      if (closeView != null) {
         AppUtils.setDebouncedClickListener(closeView, 0L, new Function1() {
            @Override
            public Object invoke(Object arg) {
               this.invoke((ImageView)arg);
               return Unit.INSTANCE;
            }

            public final void invoke(ImageView it) {
               FeedbackActivity.this.onBackPressed();
            }
         }, 1);
      }

      MyEditText pasteTarget = (MyEditText)this._$_findCachedViewById(R.id.et_feedback);
      if (pasteTarget != null) {
         pasteTarget.setPasteListener(new PasteListener() {
            @Override
            public void onPaste() {
               FeedbackActivity.this.scrollToCaret();
            }
         });
      }

      EditText clickTarget = (MyEditText)this._$_findCachedViewById(R.id.et_feedback);
      if (clickTarget != null) {
         clickTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               EditText feedback = (MyEditText)FeedbackActivity.this._$_findCachedViewById(R.id.et_feedback);
               if (feedback != null) {
                  feedback.requestFocus();
               }

            }
         });
      }

      EditText watchTarget = (MyEditText)this._$_findCachedViewById(R.id.et_feedback);
      if (watchTarget != null) {
         // afterTextChanged runs after every edit, so the caret scrolling and the send button
         // follow each keystroke.
         watchTarget.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
               FeedbackActivity.this.scrollToCaret();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
         });
      }

      // decorView stays null when there is no window, and the listener receives it as null.
      Window window = this.getWindow();
      View decorView = null;
      if (window != null) {
         decorView = window.getDecorView();
      }

      Rect visibleFrame = new Rect();
      ScrollView scrollView = (ScrollView)this._$_findCachedViewById(R.id.sv);
      if (scrollView != null) {
         ViewTreeObserver observer = scrollView.getViewTreeObserver();
         if (observer != null) {
            observer.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, decorView, visibleFrame));
         }
      }

      // Runs once after all listeners are attached, so the starting text sets the initial state;
      // an empty field leaves send disabled.
      this.scrollToCaret();
      this.updateSendButton();
   }

  @Override
   public void _$_clearFindViewByIdCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

  /**
   * Returns the cached view for an id, or looks it up with findViewById and stores the result. Ids
   * are boxed to Integer keys.
   */
  @Override
   public View _$_findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
