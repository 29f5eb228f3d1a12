/*
 * Checks the knowledge articles shown on the Knowledge tab and on Home's grid, and the article
 * screen they open. Screens starts Main, switches tabs, waits on the looper and starts the
 * activity a screen asked for; KnowledgeDetailActivity's content adapter exposes the article as
 * (style, text) pairs that the tests compare with the string resources. The tip test also checks
 * that the clicked flag in ConfigFlags persists to a later Main.
 */
package fensaza.bloodsugartracking.diabetesapp.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.history.model.KnowledgeTopic;
import app.settings.ConfigFlags;
import fensaza.bloodsugartracking.diabetesapp.R;
import fensaza.bloodsugartracking.diabetesapp.activity.KnowledgeDetailActivity;
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity;
import fensaza.bloodsugartracking.diabetesapp.fragment.MainFragment;
import fensaza.bloodsugartracking.diabetesapp.settings.Screens;
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.KnowledgeCardAdapter;
import kotlin.Pair;

/** Issue 8: the Knowledge tab, Home's knowledge grid and the article screen. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    @After
    public void tearDown() {
        // Runs after each test; several tests start more than one Main through Screens.
        Screens.closeAll();
    }

    private static View tabView(MainActivity main) {
        return Screens.mainFragment(main).mFragments[MainFragment.KNOWLEDGE_TAB].getView();
    }

    /** The cards of the Knowledge tab's first page, once the pager has laid it out. */
    private static RecyclerView knowledgeCards(MainActivity main) {
        // More than two bound cards are needed because a test clicks adapter position 2, which has
        // no view holder until it is laid out.
        Screens.waitUntil(() -> {
            RecyclerView cards = tabView(main).findViewById(R.id.rv_knowledge_page);
            return cards != null && cards.getAdapter() != null && cards.getChildCount() > 2;
        });
        // Looked up again because the waited-for view may not be the one the lambda saw first.
        return tabView(main).findViewById(R.id.rv_knowledge_page);
    }

    private static void assertListsTheTenArticles(RecyclerView cards) {
        KnowledgeCardAdapter adapter = (KnowledgeCardAdapter) cards.getAdapter();
        // The adapter holds every KnowledgeTopic in declaration order, so adapter position n is
        // the topic at index n.
        assertEquals(Arrays.asList(KnowledgeTopic.values()), adapter.getData());
        String firstTitle = cards.getContext().getString(R.string.blood_sugar_knowledge_1);
        // Checks the shown text too, not just the adapter's data.
        assertTrue("first card shows its title", Screens.findText(cards, firstTitle) != null);
    }

    /** Opens the article the activity started and returns it. */
    private static ActivityController<KnowledgeDetailActivity> openedArticle(MainActivity main, KnowledgeTopic expected) {
        // Builds the article from the intent Main started, so it receives the topic the tap chose.
        ActivityController<KnowledgeDetailActivity> article = Screens.start(main, KnowledgeDetailActivity.class);
        assertEquals(expected, article.get().currentKnowledge);
        return article;
    }

    @SuppressWarnings("unchecked")
    private static List<Pair<Integer, String>> articleLines(KnowledgeDetailActivity article) {
        RecyclerView lines = article.findViewById(R.id.content_list);
        // The unchecked cast is needed because the content adapter's data is read back through a
        // raw type.
        return ((KnowledgeDetailActivity.ContentAdapter) lines.getAdapter()).getData();
    }

    @Test
    public void knowledgeTabListsTheTenArticlesAndACardOpensItsOwnArticle() {
        MainActivity main = Screens.startMain();
        Screens.tab(main, MainFragment.KNOWLEDGE_TAB);
        RecyclerView cards = knowledgeCards(main);
        assertListsTheTenArticles(cards);

        // Position 2 is the third topic, so KNOWLEDGE_3 is expected.
        cards.findViewHolderForAdapterPosition(2).itemView.performClick();
        KnowledgeDetailActivity article = openedArticle(main, KnowledgeTopic.KNOWLEDGE_3).get();
        List<Pair<Integer, String>> lines = articleLines(article);
        assertEquals(new Pair<>(0, article.getString(R.string.blood_sugar_knowledge_3)), lines.get(0));
        String text = article.getString(R.string.knowledge_content_3);
        // The first body line is the article text up to its first blank line, i.e. the content is
        // split into paragraphs on "\n\n".
        assertEquals(new Pair<>(5, text.substring(0, text.indexOf("\n\n"))), lines.get(1));
        RecyclerView shown = article.findViewById(R.id.content_list);
        assertTrue("title shown", Screens.findText(shown, article.getString(R.string.blood_sugar_knowledge_3)) != null);
        // The header image must be the cover drawable for article 3.
        assertEquals(R.drawable.img_knowcover_03,
                shadowOf(((android.widget.ImageView) article.findViewById(R.id.header_image)).getDrawable()).getCreatedFromResId());

        // Back: no interstitial is filled, so the article closes at once and the tab is still shown.
        article.onBackPressed();
        // Idled so the back handling and the finish have run before they are checked.
        Screens.idle();
        assertTrue(article.isFinishing());
        // The Knowledge tab is still the visible one in Main after the article closes.
        assertFalse(Screens.mainFragment(main).mFragments[MainFragment.KNOWLEDGE_TAB].isHidden());
    }

    @Test
    public void homeGridListsTheTenArticlesAndOpensTheTappedOne() {
        MainActivity main = Screens.startMain();
        View home = Screens.mainFragment(main).mFragments[0].getView();
        RecyclerView grid = home.findViewById(R.id.rv_home_knowledge);
        // Position 1 is clicked below, so at least two cards must be bound.
        Screens.waitUntil(() -> grid.getChildCount() > 1);
        assertListsTheTenArticles(grid);

        // Position 1 is the second topic, KNOWLEDGE_2.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        KnowledgeDetailActivity article = openedArticle(main, KnowledgeTopic.KNOWLEDGE_2).get();
        assertEquals(new Pair<>(0, article.getString(R.string.blood_sugar_knowledge_2)), articleLines(article).get(0));
    }

    @Test
    public void tipOpensArticleTenAndStaysHiddenOnceMarked() {
        MainActivity main = Screens.startMain();
        Screens.tab(main, MainFragment.KNOWLEDGE_TAB);
        View tip = tabView(main).findViewById(R.id.cl_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());

        tip.performClick();
        Screens.idle();
        // The click stores the flag at once, before the article is even built.
        assertTrue(ConfigFlags.INSTANCE.isTipClicked());
        assertEquals(View.GONE, tip.getVisibility());
        KnowledgeDetailActivity article = openedArticle(main, KnowledgeTopic.KNOWLEDGE_10).get();
        // Paragraph 6 of article 10 is a heading: its first line styled as one, the rest as text.
        List<Pair<Integer, String>> lines = articleLines(article);
        // indexOf finds the heading line by its style code 2 and exact text; a result of 0 would
        // mean the title line, so it must be above 0.
        int heading = lines.indexOf(new Pair<>(2, "Small steps count"));
        assertTrue("heading line present", heading > 0);
        // The line after the heading is styled 5, plain text.
        assertEquals(5, (int) lines.get(heading + 1).getFirst());

        // The next start of the program keeps the tip hidden and still lists the ten articles.
        MainActivity again = Screens.startMain();
        Screens.tab(again, MainFragment.KNOWLEDGE_TAB);
        // A new Main reads the stored flag, so the tip stays hidden.
        assertEquals(View.GONE, tabView(again).findViewById(R.id.cl_tip).getVisibility());
        // The knowledge list still fills when the tip is gone.
        assertListsTheTenArticles(knowledgeCards(again));
    }
}
