/*
 * Rewrites the last path segment of https URLs whose host is in a string-array resource of MSA
 * domains, inserting or replacing one parameter in an underscore-delimited block before the
 * extension. The prefix and value come from the MsaParameterProvider given at construction, so one
 * instance sets one parameter and several are chained to set more. URLs that don't qualify, or
 * whose segment comes out unchanged, are returned as the same Uri object.
 */
package com.amazon.content.card.view.transformer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.firecard.view.zombieunicorn.R;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

/**
 * Help with adjusting urls with parameters for MSA image hosts.
 * What will happen is that:
 * 1) Any URLs whose host is not one of the configured MSA domains will be unchanged.
 * 2) Any URLs with the following pattern will either have the correct parameters inserted or modified:
 * _.*_.*
 * 3) All other URLs are unchanged.
 */
public class MsaUrlTransformer implements UrlTransformer {
    private static final String HTTPS_SCHEME = "https";
    private final MsaParameterProvider mParameterProvider;

    protected MsaUrlTransformer(final MsaParameterProvider parameterProvider) {
        mParameterProvider = parameterProvider;
    }

    @Override
    public Uri transformUrl(final Context resourceContext, final Uri urlString) {
        Uri transformed = urlString;

        // The scheme test runs first, so the domain resource is only read for https URLs.
        if (HTTPS_SCHEME.equals(urlString.getScheme()) && isMsaImage(resourceContext, urlString)) {
            String lastSegment = urlString.getLastPathSegment();
            if (!TextUtils.isEmpty(lastSegment)) {
                String modifiedSegment = transformMsaSegment(resourceContext, lastSegment);
                // A rebuild happens only on change. It keeps scheme, authority and the earlier
                // path segments, but the result carries no query or fragment from the original.
                if (!lastSegment.equals(modifiedSegment)) {
                    Uri.Builder builder = new Uri.Builder().scheme(urlString.getScheme()).authority(urlString.getAuthority());
                    List<String> segments = urlString.getPathSegments();
                    final int count = segments.size();
                    for (int i = 0; i < count - 1; i++) {
                        builder.appendPath(segments.get(i));
                    }
                    builder.appendPath(modifiedSegment);

                    transformed = builder.build();
                }
            }
        }

        return transformed;
    }

    private boolean isMsaImage(final Context context, final Uri uri) {
        boolean isSupportedHost = false;
        // Domains are read from resources on every call; matching ignores case, and a Uri with no
        // host never matches.
        final String[] supportedDomains = context.getResources().getStringArray(R.array.com_amazon_content_card_view_msa_domains);
        for (String host : supportedDomains) {
            String assetHost = uri.getHost();
            if ((host != null) && host.equalsIgnoreCase(assetHost)) {
                isSupportedHost = true;
                break;
            }
        }

        return isSupportedHost;
    }

    private String transformMsaSegment(final Context context, final String lastSegment) {
        String transformed = lastSegment;

        // Example: "pic._A1_B2_.jpg" splits into [pic, _A1_B2_, jpg] and its middle block is
        // rebuilt; "pic.jpg" splits into [pic, jpg] and gets a new block before "jpg". A segment
        // with no dot has count 1 and is returned unchanged.
        List<String> dotSegments = Lists.newArrayList(Splitter.on('.').split(lastSegment));
        final int count = dotSegments.size();
        if (count >= 2) {
            ImmutableList.Builder<String> builder = ImmutableList.builder();

            String potentialParams = dotSegments.get(count - 2);
            // count > 2 keeps the base name from being taken as a block: "_a_.jpg" splits into
            // [_a_, jpg], so a new block is inserted after "_a_".
            if ((count > 2) && (potentialParams.startsWith("_")) && (potentialParams.endsWith("_"))) {
                builder.addAll(dotSegments.subList(0, count - 2));
                builder.add(buildMsaParams(context, dotSegments.get(count - 2)));
            } else {
                builder.addAll(dotSegments.subList(0, count - 1));
                builder.add(buildMsaParams(context, null));
            }
            builder.add(dotSegments.get(count - 1));

            transformed = Joiner.on('.').join(builder.build());
        }

        return transformed;
    }

    private String buildMsaParams(final Context context, final String currentParams) {
        List<String> segments;

        if (currentParams == null) {
            segments = Collections.emptyList();
        } else {
            // Empty pieces are dropped, so the outer and doubled underscores yield no empty
            // parameters.
            segments = Lists.newArrayList(Splitter.on('_').omitEmptyStrings().split(currentParams));
        }

        StringBuilder builder = new StringBuilder().append("_");

        String prefixToMatch = mParameterProvider.getPrefix(context);
        for (String s : segments) {
            // Existing parameters with this prefix are dropped and the fresh one is appended last,
            // so repeated transforms replace rather than duplicate it. Example with prefix "W" and
            // value 300: "_W100_H50_" becomes "_H50_W300_".
            if (!s.startsWith(prefixToMatch)) {
                builder.append(s).append("_");
            }
        }

        return builder.append(mParameterProvider.getPrefix(context) + mParameterProvider.getValue(context)).append("_").toString();
    }

    /**
     * Both methods are called on each transform with the caller's Context, so results may follow
     * current resources.
     */
    protected interface MsaParameterProvider {
        public String getPrefix(Context context);
        public String getValue(Context context);
    }
}
