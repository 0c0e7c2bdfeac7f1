package com.amazon.content.card.model.jsonview;

import android.view.View;

/**
 * Interface used to enable double dispatch of methods in the {@link Visitor} pattern.
 *
 * Classes implementing this interface should provide implementations depending on the type of the "this" argument.
 * For example, class Foo should implement:
 *
 * public View accept(Visitor visitor) {
 *     return visitor.visit(this);
 * }
 *
 * or class FooBar should implement:
 *
 * public View accept(Visitor visitor) {
 *     return visitor.visit(this);
 * }
 *
 * This corresponds to polymorphism if you choose to continue thinking this way.
 */
public interface Visitable {
    /**
     * Visits a Visitable with the given Visitor and returns the result.
     *
     * @param visitor Visitor to use to visit the Visitable.
     * @return View resulting from visiting the Visitable.
     */
    View accept(Visitor visitor);
}
