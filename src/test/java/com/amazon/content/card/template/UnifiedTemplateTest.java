/*
 * Reads the "unified" test card's first presentation and checks that copy() gives a distinct,
 * equal template whose content object is not shared with the original. The template is then
 * wrapped in a one-presentation card, and the image gatherer must find nothing to download for it.
 */
package com.amazon.content.card.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;


import com.amazon.alphawidget.caching.util.CachedCardUtils;
import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.CardViewsTestSupport;
import com.amazon.firecard.model.Card;
import com.amazon.widgets.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.EnumSet;

/**
 * A unified card (template 6) goes through the card cache's copy and the image prefetch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class UnifiedTemplateTest {

    @Test
    public void copiesAndHasNoImagesToPrefetch() throws Exception {
        final Template template = CardViewsTestSupport.readTemplate("unified");

        final Template copy = template.copy();

        assertNotSame(template, copy);
        assertEquals(template, copy);
        // Distinct content shows that the copy goes below the top-level object.
        assertNotSame(((UnifiedTemplate) template).getContent(), ((UnifiedTemplate) copy).getContent());
        final Card card = new Card.Builder("cardviews", "unified", "ALL", 1, Collections.singletonList(template),
                EnumSet.allOf(Card.DisplayLocation.class)).build();
        // An empty set means the prefetch has nothing to fetch for this card.
        assertTrue(CachedCardUtils.gatherImagesToDownload(RuntimeEnvironment.getApplication(), card).isEmpty());
    }
}
