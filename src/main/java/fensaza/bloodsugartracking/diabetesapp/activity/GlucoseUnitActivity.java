/*
 * A screen for choosing the glucose unit between two rows, m_mol_l and mg_dl. The unit field
 * starts from the stored UnitSettings value. Tapping a row sets unit to 0 or 1 and calls
 * updateUnitViews, which highlights the chosen row, dims the other, and shows the save button only
 * while the choice differs from the stored value. Save writes the setting, sends a "change_unit"
 * event through EventManager and goes back; close goes back without writing anything.
 */
package fensaza.bloodsugartracking.diabetesapp.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.ui.base.event.EventManager;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity;

import com.google.android.material.button.MaterialButton;

import ads.core.AppUtils;

import java.util.HashMap;

import app.settings.UnitSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GlucoseUnitActivity extends MyBaseActivity {
   public HashMap viewCache;
   /**
    * Holds the pending choice: 0 selects the m_mol_l row, and any other value selects the mg_dl
    * row. It is read from the stored setting when the activity is constructed, so leaving without
    * saving leaves the setting unchanged.
    */
   public int unit = UnitSettings.instance.getUnit();

  @Override
   public  int getLayout() {
      return R.layout.activity_glucose_unit;
   }

  @Override
   public  View getToolbarView() {
      return (ConstraintLayout)this._$_findCachedViewById(R.id.cl_root);
   }

   /**
    * The selected row gets full text alpha and a visible tick; the other row gets text at 0.3 and
    * a tick at alpha 0. For example, with stored unit 0, tapping mg_dl sets unit to 1 and the save
    * button appears; tapping m_mol_l again sets unit back to 0, which matches the stored value, so
    * the button is hidden again.
    */
   public final void updateUnitViews() {
      if (unit == 0) {
         AppCompatTextView mmolText = (AppCompatTextView)this._$_findCachedViewById(R.id.ac_tv_m_mol_l);
         if (mmolText != null) {
            mmolText.setAlpha(1.0F);
         }
         AppCompatImageView mmolTick = (AppCompatImageView)this._$_findCachedViewById(R.id.ac_iv_m_mol_l_tick);
         if (mmolTick != null) {
            mmolTick.setAlpha(1.0F);
         }
         AppCompatTextView mgText = (AppCompatTextView)this._$_findCachedViewById(R.id.ac_tv_mg_dl);
         if (mgText != null) {
            mgText.setAlpha(0.3F);
         }
         AppCompatImageView mgTick = (AppCompatImageView)this._$_findCachedViewById(R.id.ac_iv_mg_dl_tick);
         if (mgTick != null) {
            mgTick.setAlpha(0.0F);
         }
      } else {
         AppCompatTextView mmolText = (AppCompatTextView)this._$_findCachedViewById(R.id.ac_tv_m_mol_l);
         if (mmolText != null) {
            mmolText.setAlpha(0.3F);
         }
         AppCompatImageView mmolTick = (AppCompatImageView)this._$_findCachedViewById(R.id.ac_iv_m_mol_l_tick);
         if (mmolTick != null) {
            mmolTick.setAlpha(0.0F);
         }
         AppCompatTextView mgText = (AppCompatTextView)this._$_findCachedViewById(R.id.ac_tv_mg_dl);
         if (mgText != null) {
            mgText.setAlpha(1.0F);
         }
         AppCompatImageView mgTick = (AppCompatImageView)this._$_findCachedViewById(R.id.ac_iv_mg_dl_tick);
         if (mgTick != null) {
            mgTick.setAlpha(1.0F);
         }
      }

      // Saving is only offered when the selection differs from the stored unit
      if (unit == UnitSettings.instance.getUnit()) {
         MaterialButton saveButton = (MaterialButton)this._$_findCachedViewById(R.id.acb_save);
         if (saveButton != null) {
            // GONE, so the hidden button takes no layout space.
            saveButton.setVisibility(View.GONE);
         }
      } else {
         MaterialButton saveButton = (MaterialButton)this._$_findCachedViewById(R.id.acb_save);
         if (saveButton != null) {
            saveButton.setVisibility(View.VISIBLE);
         }
      }

   }

  @Override
   public void initView() {
      super.initView();
      // Called before the listeners are wired, so the stored unit is shown as selected and save
      // starts hidden.
      this.updateUnitViews();
      ConstraintLayout mmolLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.cl_m_mol_l);
      if (mmolLayout != null) {
         mmolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               unit = 0;
               updateUnitViews();
            }
         });
      }
      ConstraintLayout mgLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.cl_mg_dl);
      if (mgLayout != null) {
         mgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               unit = 1;
               updateUnitViews();
            }
         });
      }
      MaterialButton saveButton = (MaterialButton)this._$_findCachedViewById(R.id.acb_save);
      if (saveButton != null) {
         AppUtils.setDebouncedClickListener(saveButton, 0L, new Function1() {
            @Override
            public Object invoke(Object arg) {
               this.invoke((MaterialButton)arg);
               return Unit.INSTANCE;
            }

            public final void invoke(MaterialButton it) {
               // The new unit is persisted before the "change_unit" event is sent, and only then
               // does the screen go back.
               UnitSettings.instance.setUnit(unit);
               EventManager.Companion.getInstance().notify("change_unit");
               GlucoseUnitActivity.this.onBackPressed();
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
               GlucoseUnitActivity.this.onBackPressed();
            }
         }, 1);
      }

   }

  @Override
   public void _$_clearFindViewByIdCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

  /**
   * The same lazy id-to-view cache as the other screens; a cached null is looked up again.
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
