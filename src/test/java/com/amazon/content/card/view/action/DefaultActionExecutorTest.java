/*
 * Tests DefaultActionExecutor by binding an icon and text card that carries the given actions
 * through ViewBinderFactory, clicking it, and reading the activities the application started. An
 * intent action with an explicit component in the app's package starts that activity with
 * NEW_TASK. An intent action expected not to resolve falls back to the secondary web action, and
 * exactly one activity starts. A web action on one host opens, and a web action on another host
 * starts nothing. setUp reruns the card views setup and gives the app's package a signature before
 * each test.
 */
package com.amazon.content.card.view.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.content.card.model.action.Action;
import com.amazon.content.card.model.action.AndroidIntentAction;
import com.amazon.content.card.model.action.WebUriAction;
import com.amazon.content.card.model.template.ImageAndTextItem;
import com.amazon.content.card.model.template.TextItem;
import com.amazon.content.card.template.IconAndTextTemplate;
import com.amazon.content.card.view.CardViewsTestSupport;
import com.amazon.content.card.view.model.ViewBinder;
import com.amazon.content.card.view.template.viewbinder.ViewBinderFactory;
import com.amazon.content.card.view.util.IntentUtils;
import com.amazon.widgets.HostApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A tap on a card in the expanded list runs its actions through the DefaultActionExecutor of the
 * card views' component: the first action that can run wins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class DefaultActionExecutorTest {
    /**
     * This name serves both as the action's target component and as the expected class of the
     * started activity.
     */
    private static final String EXPANDED_ACTIVITY = "com.amazon.alphawidget.activity.ExpandedWidgetActivity";

    private Application mApplication;

    @Before
    public void setUp() throws Exception {
        CardViewsTestSupport.initializeContentViews();
        mApplication = RuntimeEnvironment.getApplication();
        // Installed apps are signed; intent targets must share the app's signature.
        shadowOf(mApplication.getPackageManager()).getInternalMutablePackageInfo(mApplication.getPackageName())
                .signatures = new Signature[] {new Signature("0123456789abcdef")};
    }

    @Test
    public void intentActionStartsTheActivityItResolvesTo() throws Exception {
        // The component is set explicitly in the app's own package.
        tapCardWithActions(new AndroidIntentAction.Builder(Intent.ACTION_MAIN, AndroidIntentAction.LaunchMode.ACTIVITY,
                "Expand").withComponent(mApplication.getPackageName(), EXPANDED_ACTIVITY).build());

        // Takes the oldest intent started since the last call; null means none was started.
        final Intent started = shadowOf(mApplication).getNextStartedActivity();
        assertEquals(EXPANDED_ACTIVITY, started.getComponent().getClassName());
        assertEquals(mApplication.getPackageName(), started.getPackage());
        // Starting an activity from an application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void unresolvedIntentActionFallsBackToTheSecondaryWebAction() throws Exception {
        // The test expects this custom-scheme URI not to resolve, so the executor moves on to the
        // secondary web action.
        tapCardWithActions(new AndroidIntentAction.Builder(Intent.ACTION_VIEW, AndroidIntentAction.LaunchMode.ACTIVITY,
                        "Open in the shopping app").withUri("com.amazon.mobile.shopping://deals").build(),
                new WebUriAction.Builder("https://www.amazon.com/deals", "Open in the browser").build());

        final Intent started = shadowOf(mApplication).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://www.amazon.com/deals"), started.getData());
        // A second null shows that the failed primary started nothing, so only one launch
        // happened.
        assertNull(shadowOf(mApplication).getNextStartedActivity());
    }

    @Test
    public void webActionOnAnAllowedAuthorityOpens() throws Exception {
        // The query string must survive unchanged in the intent's data.
        tapCardWithActions(new WebUriAction.Builder("https://www.amazon.in/deals?ref=widget", "Open").build());

        final Intent started = shadowOf(mApplication).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://www.amazon.in/deals?ref=widget"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void webActionOnAnyOtherAuthorityIsRefused() throws Exception {
        tapCardWithActions(new WebUriAction.Builder("https://deals.example/today", "Open").build());

        // The refusal is silent: the click still returns true in tapCardWithActions, and no
        // activity is started.
        assertNull(shadowOf(mApplication).getNextStartedActivity());
    }

    /**
     * Renders an icon and text card whose template carries the actions (the first one primary) in
     * the expanded list's views and taps it.
     */
    private void tapCardWithActions(final Action primary, final Action... secondary) throws Exception {
        // The card has only a title and no image, so nothing has to load before the click.
        final IconAndTextTemplate template = new IconAndTextTemplate.Builder()
                .withContent(new ImageAndTextItem.Builder().withTitle(new TextItem.Builder("Deals").build()).build())
                .withPrimaryAction(primary)
                .withSecondaryActions(Arrays.asList(secondary))
                .build();
        // The binder is chosen by template id, and the FrameLayout serves only as the parent for
        // inflation.
        final ViewBinder binder = new ViewBinderFactory()
                .getViewBinder(template.getTemplateId(), new FrameLayout(mApplication));
        // The converter turns each action into an intent; the executor tries the actions in order.
        binder.bind(template, new DefaultActionExecutor(mApplication, new IntentUtils.ActionToIntentConverter()));

        final View card = binder.getView();
        // performClick returns true only if bind attached a click listener.
        assertTrue(card.performClick());
    }
}
