/*
 * Shows a full-screen expanded widget holding a card-channel fragment, and animates its root view
 * between the collapsed widget's on-screen rectangle, taken from the launching intent's source
 * bounds, and bounds that fill nearly the whole screen. onCreate takes its collaborators from the
 * package component, adds the fragment on first creation, and wires the header, collapse and
 * search views through a listener that records a click metric before acting. It then either shows
 * the content at once or runs expand(). collapse(), reached from the header, the collapse button
 * and Back, plays the reverse animation and finishes without a window transition. ActivityHelper
 * builds and starts the launching intent, optionally flagging that the bounds describe a single
 * card.
 */
package com.amazon.alphawidget.activity;

import android.animation.Animator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.alphawidget.fragment.ContentChannelFragment;
import com.amazon.alphawidget.metrics.UserActionMetricFactory;
import com.amazon.alphawidget.util.SearchHelper;
import com.amazon.content.metrics.ActiveUsersMetricsUtil;
import com.amazon.content.utils.callback.SuccessCallback;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.NativeApplicationContextMetric;
import com.amazon.contentwidget.R;
import com.amazon.firecard.model.Card;

import dagger.Subcomponent;

import javax.inject.Inject;

/**
 * A fullscreen activity that mocks a widget with dynamic layouts, animating between the
 * collapsed widget bounds and the expanded bounds.
 */
public class ExpandedWidgetActivity extends AppCompatActivity {
    /**
     * Source name attached to every click metric recorded by InstrumentedOnClickListener.
     */
    private static final String METRIC_SOURCE = "ExpandedWidgetActivity";

    //  Intent extras
    private static final String EXTRA_USES_CARD_SOURCE_BOUNDS =
            "com.amazon.alphawidget.USES_CARD_SOURCE_BOUNDS";
    /**
     * Read back in onCreate; when the helper was given no identifier the extra is absent and null
     * reaches the fragment.
     */
    private static final String EXTRA_DESTINATION_CARD_IDENTIFIER =
            "com.amazon.alphawidget.DESTINATION_CARD_IDENTIFIER";

    /**
     * Display size in pixels, read once in onCreate; getExpandedWidgetBounds uses it for the right
     * and bottom edges.
     */
    private Point mWindowSize;
    /**
     * The view that is moved and resized; its FrameLayout margins also define the expanded bounds.
     */
    private View mRootView;

    //  Classes obtained from the subcomponent
    private ActiveUsersMetricsUtil mActiveUsersMetricsUtil;
    /**
     * These four are used on every click by InstrumentedOnClickListener, so they must be set
     * before any listener is attached.
     */
    private MetricRecorder mMetricRecorder;
    private NativeApplicationContextMetric.Factory mNativeApplicationContextMetricFactory;
    private SearchHelper mSearchHelper;
    private UserActionMetricFactory mUserActionMetricFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Collaborators are fetched first so that every listener attached below can use them.
        final ExpandedWidgetActivity.ClassSubcomponent subcomponent =
                PackageComponentHolder.getPackageComponent()
                        .getExpandedWidgetActivityClassSubcomponent();
        mActiveUsersMetricsUtil = subcomponent.getActiveUsersMetricsUtil();
        mMetricRecorder = subcomponent.getMetricRecorder();
        mNativeApplicationContextMetricFactory = subcomponent.getNativeApplicationContextMetricFactory();
        mSearchHelper = subcomponent.getSearchHelper();
        mUserActionMetricFactory = subcomponent.getUserActionMetricFactory();

        setContentView(R.layout.expanded_widget_activity);

        //  Set up the fragment
        Intent intent = getIntent();
        // Optional: null when no identifier was put on the intent.
        Card.UniqueIdentifier identifier = intent.getParcelableExtra(EXTRA_DESTINATION_CARD_IDENTIFIER);
        // Only on first creation; after recreation the fragment manager restores the fragment
        // tagged "ALL", and adding it again would make a duplicate.
        if (savedInstanceState == null) {
            ContentChannelFragment fragment = ContentChannelFragment.newInstance(identifier);
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, "ALL")
                    .commit();
        }

        // Must be set before expand() runs at the end of onCreate, because it feeds
        // getExpandedWidgetBounds.
        mWindowSize = getWindowSize();
        mRootView = findViewById(R.id.collapsed_widget_root);

        //  Keep the fragment hidden until the opening animation is finished
        final View fragmentContainer = findViewById(R.id.fragment_container);

        // A tap anywhere on the header collapses the widget and records a HEADER click.
        final View header = findViewById(R.id.com_amazon_alphawidget_header);
        header.setContentDescription(getString(R.string.com_amazon_alphawidget_accessibility_expanded_widget_header_description));
        header.setOnClickListener(new InstrumentedOnClickListener(UserActionMetricFactory.Component.HEADER) {
            @Override
            protected void clicked(View view) {
                collapse();
            }
        });

        // Cast to ImageView because the expand animation later reads its drawable.
        final ImageView btnCollapse =
                (ImageView) findViewById(R.id.com_amazon_alphawidget_header_expand);
        btnCollapse.setContentDescription(getString(R.string.com_amazon_alphawidget_accessibility_expanded_widget_expand_icon_description));
        btnCollapse.setOnClickListener(new InstrumentedOnClickListener(UserActionMetricFactory.Component.COLLAPSE) {
            @Override
            protected void clicked(View view) {
                collapse();
            }
        });

        // The search intent comes back asynchronously, and an activity is started only from the
        // success callback.
        final View btnSearch = findViewById(R.id.com_amazon_alphawidget_header_search);
        btnSearch.setOnClickListener(new InstrumentedOnClickListener(UserActionMetricFactory.Component.SEARCH) {
            @Override
            protected void clicked(View view) {
                mSearchHelper.getUnifiedSearchIntent(new SuccessCallback<Intent>() {
                    @Override
                    public void onSuccess(Intent result) {
                        startActivity(result);
                    }
                });
            }
        });

        // Without source bounds there is no rectangle to animate from, so the content is shown at
        // once; otherwise expand() reveals it when its animation ends.
        final Intent callingIntent = getIntent();
        if (callingIntent == null || callingIntent.getSourceBounds() == null) {
            fragmentContainer.setVisibility(View.VISIBLE);
        } else {
            expand();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an active-user metric on every resume, not only on creation.
        mActiveUsersMetricsUtil.logActiveUserMetrics(this);
    }

    @Override
    public void onBackPressed() {
        // Back plays the collapse animation instead of finishing at once; collapse() finishes the
        // activity itself.
        collapse();
    }

    /**
     * Fills a Point with the default display's size in pixels.
     */
    Point getWindowSize() {
        final Point windowSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(windowSize);
        return windowSize;
    }

    /**
     * Turns the launching source bounds into the coordinate space used by the animation, whose top
     * sits below the status bar. Source bounds must be non-null: expand() runs only when they
     * exist, and collapse() checks first. Example with card bounds: source (100, 500, 900, 800),
     * status bar 50, header 120, gutter 16 gives (84, 330, 916, 766).
     */
    Rect getCollapsedWidgetBounds() {
        final Intent intent = getIntent();
        final Rect sourceBounds = intent.getSourceBounds();
        final Rect widgetBounds;
        if (intent.getBooleanExtra(EXTRA_USES_CARD_SOURCE_BOUNDS, false)) {
            // The source bounds would describe the card only - no header, no shadows. We want to translate
            // that Rect to describe the full widget.
            final Resources resources = getResources();
            // The card rectangle is grown upward by the header height and outward by a small
            // gutter on the left, right and bottom to cover the shadows.
            final int headerHeight = resources
                    .getDimensionPixelSize(R.dimen.com_amazon_alphawidget_header_height);
            final int WidthShadowLeft = resources
                    .getDimensionPixelSize(R.dimen.gutter_small);
            final int WidthShadowRight = resources
                    .getDimensionPixelSize(R.dimen.gutter_small);
            final int HeightShadowBottom = resources
                    .getDimensionPixelOffset(R.dimen.gutter_small);
            widgetBounds = new Rect(
                    sourceBounds.left - WidthShadowLeft,
                    sourceBounds.top - getStatusBarHeight() - headerHeight,
                    sourceBounds.right + WidthShadowRight,
                    sourceBounds.bottom - getStatusBarHeight() + HeightShadowBottom
            );
        } else {
            // Whole-widget bounds only need shifting up by the status bar height.
            widgetBounds = new Rect(
                    sourceBounds.left,
                    sourceBounds.top - getStatusBarHeight(),
                    sourceBounds.right,
                    sourceBounds.bottom - getStatusBarHeight());
        }
        return widgetBounds;
    }

    /**
     * Returns the destination to animate the collapsed widget to.
     * This is the full screen, minus the root view's horizontal margins and the status bar.
     *
     * @return a Rect describing the destination for the collapsed widget
     */
    Rect getExpandedWidgetBounds() {
        // The cast requires the root view to sit in a FrameLayout, which
        // TranslateAndResizeAnimator also enforces.
        final FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mRootView.getLayoutParams();

        // Example: a 1080x1920 window, 24 px margins and a 63 px status bar give (24, 0, 1056,
        // 1857).
        return new Rect(layoutParams.leftMargin,
                0,
                mWindowSize.x - layoutParams.rightMargin,
                mWindowSize.y - getStatusBarHeight());
    }

    /**
     * Animates from the collapsed bounds to the expanded bounds; the icon animation starts with
     * the bounds animation, and the content fades in only after it ends.
     */
    private void expand() {
        final Rect start = getCollapsedWidgetBounds();
        final Rect end = getExpandedWidgetBounds();
        final Resources resources = getResources();
        final int boundsAnimationDurationMs = resources.getInteger(
                R.integer.com_amazon_alphawidget_expand_collapse_animation_duration_ms);
        final int contentAlphaAnimationDurationMs = resources.getInteger(
                R.integer.com_amazon_alphawidget_content_alpha_animation_duration_ms);
        final Animator.AnimatorListener animationListener = new NoOpAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Plays whatever drawable the button already holds, if that drawable is
                // animatable.
                final ImageView expand = (ImageView) findViewById(R.id.com_amazon_alphawidget_header_expand);
                final Drawable expandIcon = expand.getDrawable();
                if (expandIcon instanceof Animatable) {
                    ((Animatable) expandIcon).start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                final View fragmentContainer = findViewById(R.id.fragment_container);
                // Alpha is set to zero before the container is made visible, so the content fades
                // in instead of appearing at full opacity.
                fragmentContainer.setAlpha(0.0f);
                fragmentContainer.animate()
                        .alpha(1.0f)
                        .setDuration(contentAlphaAnimationDurationMs)
                        .start();
                fragmentContainer.setVisibility(View.VISIBLE);
            }
        };

        // The listener is passed to the animator, which forwards its start and end callbacks.
        new TranslateAndResizeAnimator().animate(mRootView,
                start,
                end,
                (long) boundsAnimationDurationMs,
                animationListener);
    }

    /**
     * Reverses expand(): animates from the expanded bounds back to the collapsed ones, then
     * finishes the activity.
     */
    private void collapse() {
        // Without source bounds there is nothing to collapse back to
        if (getIntent().getSourceBounds() == null) {
            // Passing zero for both animations suppresses the system exit transition.
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Start and end are swapped relative to expand().
        final Rect start = getExpandedWidgetBounds();
        final Rect end = getCollapsedWidgetBounds();
        final Resources resources = getResources();
        final int boundsAnimationDurationMs = resources.getInteger(
                R.integer.com_amazon_alphawidget_expand_collapse_animation_duration_ms);
        final int contentAlphaAnimationDurationMs = resources.getInteger(
                R.integer.com_amazon_alphawidget_content_alpha_animation_duration_ms);
        final Animator.AnimatorListener animationListener = new NoOpAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                final ImageView button = (ImageView) findViewById(R.id.com_amazon_alphawidget_header_expand);
                // The button's drawable is replaced with the collapse animation before it is
                // started.
                final Drawable animatedDrawable = getResources().getDrawable(R.drawable.collapse_vector_animation, null);
                button.setImageDrawable(animatedDrawable);
                if (animatedDrawable instanceof Animatable) {
                    ((Animatable) animatedDrawable).start();
                }

                // Hide contents
                final View fragmentContainer = findViewById(R.id.fragment_container);
                // Content fades out alongside the bounds animation rather than after it.
                fragmentContainer.animate()
                        .alpha(0.0f)
                        .setDuration(contentAlphaAnimationDurationMs)
                        .start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The activity finishes only once the widget has shrunk back to its collapsed
                // rectangle.
                finish();
                overridePendingTransition(0, 0);
            }
        };

        new TranslateAndResizeAnimator().animate(mRootView,
                start,
                end,
                (long) boundsAnimationDurationMs,
                animationListener);
    }

    /**
     * Looks up the platform's status bar dimension by name; if no such resource exists, 0 is
     * returned and the bounds are left unshifted.
     */
    private int getStatusBarHeight() {
        final Resources resources = getResources();
        int status_bar_identifier = resources
                .getIdentifier("status_bar_height", "dimen", "android");
        if (status_bar_identifier > 0) {
            return resources.getDimensionPixelSize(status_bar_identifier);
        } else {
            return 0;
        }
    }

    /**
     * Records a click metric tagged with the given component, then delegates to clicked(); onClick
     * is final so no subclass can skip the metric.
     */
    private abstract class InstrumentedOnClickListener implements View.OnClickListener {
        private final UserActionMetricFactory.Component mComponent;

        public InstrumentedOnClickListener(UserActionMetricFactory.Component component) {
            mComponent = component;
        }

        @Override
        public final void onClick(View view) {
            mMetricRecorder.recordMetricGroup(
                ExpandedWidgetActivity.this,
                mUserActionMetricFactory.buildClickMetric(
                        METRIC_SOURCE,
                        UserActionMetricFactory.PageType.EXPANDED,
                        mComponent),
                mNativeApplicationContextMetricFactory.build());
            clicked(view);
        }
        protected abstract void clicked(View view);
    }

    /**
     * Launches this activity from outside it, using an injected Context.
     */
    public static class ActivityHelper {
        private final Context mContext;

        @Inject
        public ActivityHelper(Context context) {
            mContext = context;
        }

        /**
         * Starts the ExpandedWidgetActivity, which will animate from the given source bounds.
         * The fragment will select the specific card with the given identifier.
         * <p>
         * If sourceBounds is null, the Activity opens without the expand animation.
         *
         * @param sourceBounds the source bounds that the ExpandedWidgetActivity will animate away
         *                     from
         * @param identifier the identifier of the card that should be visible in the expanded
         *                   widget
         */
        public void expandWidget(Rect sourceBounds, Card.UniqueIdentifier identifier) {
            // No card flag is set, so the activity treats the bounds as covering the whole widget.
            final Intent intent = getBaseIntent(sourceBounds, identifier);
            startIntentWithoutAnimation(intent);
        }

        /**
         * Starts the ExpandedWidgetActivity, which will animate from the given card source bounds.
         * The fragment will select the specific card with the given identifier.
         *
         * @param sourceBounds the card bounds that the ExpandedWidgetActivity will animate away
         *                     from
         * @param identifier the identifier of the card that should be visible in the expanded
         *                   widget
         */
        public void expandWidgetFromCard(Rect sourceBounds, Card.UniqueIdentifier identifier) {
            final Intent intent = getBaseIntent(sourceBounds, identifier);
            // The Activity's animations will make use of the Card source bounds instead of the
            // whole widget source bounds.
            intent.putExtra(EXTRA_USES_CARD_SOURCE_BOUNDS, true);
            // Started with no window animation, because the activity animates its own root view.
            startIntentWithoutAnimation(intent);
        }

        private void startIntentWithoutAnimation(Intent intent) {
            // Zero enter and exit resources turn off the default transition.
            final ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, 0, 0);
            mContext.startActivity(intent, options.toBundle());
        }

        /**
         * Null bounds leave the intent without source bounds, so the activity opens without the
         * expand animation and collapse() simply finishes; null identifiers are left out as well.
         */
        private Intent getBaseIntent(Rect sourceBounds, Card.UniqueIdentifier identifier) {
            final Intent intent = new Intent(mContext, ExpandedWidgetActivity.class);
            // Start in a new task, clearing any existing one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if (sourceBounds != null) {
                intent.setSourceBounds(sourceBounds);
            }

            if (identifier != null) {
                intent.putExtra(EXTRA_DESTINATION_CARD_IDENTIFIER, identifier);
            }
            return intent;
        }
    }

    /**
     * Empty callbacks, so the listeners in expand() and collapse() override only start and end.
     */
    private abstract class NoOpAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationEnd(Animator animation) {}
        @Override
        public void onAnimationStart(Animator animation) {}
        @Override
        public void onAnimationCancel(Animator animation) {}
        @Override
        public void onAnimationRepeat(Animator animation) {}
    }

    /**
     * Dagger subcomponent that supplies the collaborators onCreate reads.
     */
    @Subcomponent
    public interface ClassSubcomponent {
        ActiveUsersMetricsUtil getActiveUsersMetricsUtil();
        MetricRecorder getMetricRecorder();
        NativeApplicationContextMetric.Factory getNativeApplicationContextMetricFactory();
        SearchHelper getSearchHelper();
        UserActionMetricFactory getUserActionMetricFactory();
    }
}
