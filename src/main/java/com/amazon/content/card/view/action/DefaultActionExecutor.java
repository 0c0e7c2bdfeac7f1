/*
 * Runs the actions attached to a card item or a JSON view. Android intent actions are turned into
 * intents and started as an activity or a service. Web actions open an ACTION_VIEW intent only for
 * authorities listed in a string-array resource. execute and performClick build the same ordered
 * list, primary action first, and stop at the first action that starts. The authority set is read
 * once in the constructor and shared by every call.
 */
package com.amazon.content.card.view.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.content.card.model.action.Action;
import com.amazon.content.card.model.action.AndroidIntentAction;
import com.amazon.content.card.model.action.WebUriAction;
import com.amazon.content.card.model.jsonview.JsonView;
import com.amazon.content.card.model.template.Item;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.util.IntentUtils;
import com.amazon.firecard.view.zombieunicorn.R;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * An {@link ActionExecutor} that executes an {@link AndroidIntentAction}.
 * Web Actions are also supported when their Uri authority is in the allowed list.
 */
public class DefaultActionExecutor extends ActionExecutor {
    private static final String TAG = DefaultActionExecutor.class.getSimpleName();
    private static final String SHOPPING_DEEP_LINK_SCHEME = "com.amazon.mobile.shopping";

    private final Context mContext;
    private final IntentUtils.ActionToIntentConverter mIntentActionConverter;
    /**
     * Fixed at construction and compared against Uri.getAuthority() by exact, case-sensitive
     * string match.
     */
    private final Set<String> mAllowedWebUriAuthorities;

    public DefaultActionExecutor(Context context, IntentUtils.ActionToIntentConverter converter) {
        mContext = context;
        mIntentActionConverter = converter;

        // Empty entries are dropped and duplicates collapse in the set, so a resource holding
        // {"a.example.com", "", "a.example.com"} yields one authority.
        String[] allowedAuthorities =
                mContext.getResources().getStringArray(R.array.com_amazon_content_card_view_allowed_web_uri_authorities);

        ImmutableSet.Builder<String> allowedWebUriSetBuilder = ImmutableSet.builder();

        if (allowedAuthorities != null) {
            for (String allowedAuthority : allowedAuthorities) {
                if (!TextUtils.isEmpty(allowedAuthority)) {
                    allowedWebUriSetBuilder.add(allowedAuthority);
                }
            }
        }

        mAllowedWebUriAuthorities = allowedWebUriSetBuilder.build();
    }

    @Override
    public boolean execute(Item item) {
        // Returns true as soon as one action starts, and false when none does, including when
        // every action is null or of an unknown type.
        boolean result = false;

        List<Action> actions = new ArrayList<>();
        // The primary action goes first and may be null; a null entry fails both instanceof tests
        // and is skipped without a log line.
        actions.add(item.getPrimaryAction());
        // A null secondary list is treated as empty, so only the primary action is tried.
        actions.addAll(MoreObjects.firstNonNull(item.getSecondaryActions(), Collections.<Action>emptyList()));

        for (Action action : actions) {
            if (action instanceof AndroidIntentAction) {
                if (executeIntentAction((AndroidIntentAction) action)) {
                    result = true;
                    break;
                }
            } else if (action instanceof WebUriAction) {
                if (executeWebAction((WebUriAction) action)) {
                    result = true;
                    break;
                }
            } else {
                if (action != null) {
                    // An unknown action type is logged, and the loop moves on to the next action
                    // instead of failing.
                    Log.w(TAG, "Cannot execute unknown Action type '" + action.getClass().getSimpleName() + "'");
                }
            }
        }

        return result;
    }

    @Override
    public boolean performClick(JsonView jsonView) {
        boolean result = false;

        // Follows the same order and first-success rule as execute, applied to the view's primary
        // and secondary actions.
        List<Action> actions = new ArrayList<>();
        actions.add(jsonView.getPrimaryAction());
        actions.addAll(MoreObjects.firstNonNull(jsonView.getSecondaryActions(), Collections.<Action>emptyList()));

        for (Action action : actions) {
            if (action instanceof AndroidIntentAction) {
                if (executeIntentAction((AndroidIntentAction) action)) {
                    result = true;
                    break;
                }
            } else if (action instanceof WebUriAction) {
                if (executeWebAction((WebUriAction) action)) {
                    result = true;
                    break;
                }
            } else {
                if (action != null) {
                    Log.w(TAG, "Cannot execute unknown Action type '" + action.getClass().getSimpleName() + "'");
                }
            }
        }

        return result;
    }

    private boolean executeIntentAction(AndroidIntentAction action) {
        boolean doesStartIntentSuccessfully = false;
        // The intent is built before the launch mode is checked, so the converter runs even for
        // actions that end up returning false.
        final Intent intent = mIntentActionConverter.toIntent(action);
        AndroidIntentAction.LaunchMode launchMode = action.getLaunchMode();

        // With no launch mode the action is not started and no warning is logged.
        if (launchMode != null) {
            boolean isShoppingAction = false;
            if (!TextUtils.isEmpty(action.getUri())) {
                final Uri uri = Uri.parse(action.getUri());
                final String scheme = uri.getScheme();

                if (!TextUtils.isEmpty(scheme)) {
                    // This is a prefix test, so any scheme that begins with
                    // SHOPPING_DEEP_LINK_SCHEME, longer ones included, sets the flag passed to
                    // IntentUtils; a null or empty URI or scheme leaves it false.
                    isShoppingAction = scheme.startsWith(SHOPPING_DEEP_LINK_SCHEME);
                }
            }

            switch (launchMode) {
                case ACTIVITY: {
                    Intent intentForAmazonActivity = IntentUtils.getIntentForAmazonActivity(mContext, intent, isShoppingAction);

                    // A null result from IntentUtils means nothing is started and this action
                    // counts as failed.
                    if (intentForAmazonActivity != null) {
                        // Existing flags are kept by OR-ing. NEW_TASK is required when the context
                        // is not an Activity, and CLEAR_TASK clears the target task before the
                        // activity starts.
                        intentForAmazonActivity.setFlags(intentForAmazonActivity.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        doesStartIntentSuccessfully = IntentUtils.safeStartActivity(mContext, intentForAmazonActivity);
                    }

                    break;
                }
                case SERVICE: {
                    Intent intentForAmazonService = IntentUtils.getIntentForAmazonService(mContext, intent, isShoppingAction);

                    if (intentForAmazonService != null) {
                        doesStartIntentSuccessfully = IntentUtils.safeStartService(mContext, intentForAmazonService);
                    }

                    break;
                }
                default: {
                    // Any launch mode other than ACTIVITY or SERVICE is logged here and returns
                    // false.
                    Log.w(TAG, "Unable to start AndroidIntentAction with LaunchMode '" + action.getLaunchMode() + "'");
                }
            }
        }

        return doesStartIntentSuccessfully;
    }

    private boolean executeWebAction(WebUriAction action) {
        boolean doesStartWebUri = false;
        String webTarget = action.getUri();

        if (!TextUtils.isEmpty(webTarget)) {
            Uri webUri = Uri.parse(webTarget);

            Intent intentToStartActivity;

            if (mAllowedWebUriAuthorities.contains(webUri.getAuthority())) {
                intentToStartActivity = new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(webUri);
                // Only NEW_TASK is added here, not the CLEAR_TASK used for intent activities.
                intentToStartActivity.setFlags(intentToStartActivity.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                doesStartWebUri = IntentUtils.safeStartActivity(mContext, intentToStartActivity);
            } else {
                Log.w(TAG, "The web Uri has an unsupported authority");
            }
        }

        return doesStartWebUri;
    }
}
