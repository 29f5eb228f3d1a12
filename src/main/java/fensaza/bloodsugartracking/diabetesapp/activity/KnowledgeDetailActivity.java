package fensaza.bloodsugartracking.diabetesapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;

import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity;

import ads.core.AppUtils;
import ads.core.BannerLocation;
import ads.core.InterstitialLocation;
import ads.manager.BannerManager;
import ads.manager.InterstitialManager;
import app.history.model.KnowledgeTopic;
import app.splash.AdCloseListener;
import app.splash.KnowledgeFinishListener;
import app.splash.ToolbarOffsetListener;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One knowledge article: its cover on the topic's colour in a collapsing header, the toolbar title
 * once the header collapses (ToolbarOffsetListener), the title and text of
 * KnowledgeTopic.buildFormattedContent below, and a KNOWLEDGE_DETAIL banner. Leaving shows an
 * interstitial, then finishes: at once when none is shown, else when it closes (AdCloseListener)
 * or when this screen comes back (onResume).
 */
public final class KnowledgeDetailActivity extends MyBaseActivity {
   public static final Companion companion;
   public KnowledgeTopic currentKnowledge = KnowledgeTopic.KNOWLEDGE_1;
   // Set once finish() was called, so the ad listeners and onResume do not call it again.
   public boolean finished;
   // Set while a shown interstitial covers this screen; the next onResume then finishes.
   public boolean finishOnResume;

  @Override
   public int getLayout() {
      return R.layout.activity_knowledge_detail;
   }

  @Override
   public void initData() {
      super.initData();
      KnowledgeTopic knowledge = (KnowledgeTopic) this.getIntent().getSerializableExtra("knowledge");
      if (knowledge != null) {
         this.currentKnowledge = knowledge;
      }
   }

  @Override
   public void initView() {
      super.initView();
      Toolbar toolbar = (Toolbar) this._$_findCachedViewById(R.id.my_toolbar);
      toolbar.setTitle("");
      toolbar.setNavigationIcon(R.drawable.icon_general_back);
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            KnowledgeDetailActivity.this.leave();
         }
      });
      // The layout is drawn under the status bar, so the toolbar grows by its height.
      AppUtils.padToolbarForStatusBar(toolbar);

      ViewStub headerStub = (ViewStub) this._$_findCachedViewById(R.id.header_stub);
      View header = headerStub.inflate();
      header.setBackgroundResource(this.currentKnowledge.getBackgroundColor());
      ((ImageView) header.findViewById(R.id.header_image)).setImageResource(this.currentKnowledge.getCoverResId());
      ((AppBarLayout) this._$_findCachedViewById(R.id.app_bar)).addOnOffsetChangedListener(new ToolbarOffsetListener(this));

      RecyclerView contentList = (RecyclerView) this._$_findCachedViewById(R.id.content_list);
      contentList.setLayoutManager(new LinearLayoutManager(this));
      ContentAdapter adapter = new ContentAdapter(this.currentKnowledge.buildFormattedContent(this, false));
      adapter.addFooterView(this.getLayoutInflater().inflate(R.layout.knoledge_detail_blank_footer, contentList, false), -1, 1);
      contentList.setAdapter(adapter);

      BannerManager.INSTANCE.loadBanner(this, BannerLocation.KNOWLEDGE_DETAIL, (CardView) this._$_findCachedViewById(R.id.banner_layout));
      // Loaded here so that it can be shown when the reader leaves.
      InterstitialManager.INSTANCE.loadInterstitial(this, InterstitialLocation.READ_SECOND_ESSAY);
   }

   /**
    * Shows the interstitial; KnowledgeFinishListener finishes at once when none is shown.
    */
   public void leave() {
      InterstitialManager.adListener = new AdCloseListener(this, true);
      InterstitialManager.showInterstitial(this, new KnowledgeFinishListener(this, true));
   }

  @Override
   public void onBackPressed() {
      this.leave();
   }

  @Override
   public void onResume() {
      super.onResume();
      if (this.finishOnResume && !this.finished) {
         this.finishOnResume = false;
         this.finished = true;
         this.finish();
      }
   }

  @Override
   public void onDestroy() {
      super.onDestroy();
      BannerManager.INSTANCE.destroy(this);
   }

   static {
      companion = new KnowledgeDetailActivity.Companion((DefaultConstructorMarker)null);
   }

   /**
    * The article's lines, one row each, styled by the type buildFormattedContent gives them.
    */
   public static final class ContentAdapter extends BaseQuickAdapter<Pair<Integer, String>, BaseViewHolder> {
      public ContentAdapter(List<Pair<Integer, String>> lines) {
         super(R.layout.item_knowledge_detail, lines);
      }

      @Override
      protected void convert(BaseViewHolder holder, Pair<Integer, String> line) {
         TextView textView = holder.getView(R.id.tv_knowledge_detail);
         float size;
         boolean bold;
         String text = line.getSecond();
         switch (line.getFirst()) {
            case 0: // title
               size = 22;
               bold = true;
               break;
            case 2: // heading
               size = 18;
               bold = true;
               break;
            case 3: // bullet line
            case 4: // small title
               size = 16;
               bold = true;
               break;
            case 6: // the spacer after a paragraph, or the "translate" marker, shown as a gap
               size = 6;
               bold = false;
               text = "";
               break;
            default: // body text
               size = 15;
               bold = false;
               break;
         }
         textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
         textView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
         textView.setText(text);
      }
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }

      /**
       * Opens the article; the topic travels as the Serializable extra "knowledge", and options
       * go to startActivity.
       */
      public final void start(Context context, KnowledgeTopic knowledge, Bundle options) {
         Intent intent = new Intent(context, KnowledgeDetailActivity.class);
         intent.putExtra("knowledge", knowledge);
         context.startActivity(intent, options);
      }

      public static void start$default(KnowledgeDetailActivity.Companion companion, Context context, KnowledgeTopic knowledge, Bundle options, int mask) {
         // Bit 4 of the mask marks options as left out by the caller
         if ((mask & 4) != 0) {
            options = null;
         }

         companion.start(context, knowledge, options);
      }
   }
}
