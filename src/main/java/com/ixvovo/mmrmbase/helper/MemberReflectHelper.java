/*
 * Creates the member handler once, from the class name in R.string.member_reflect, and then hands
 * out that one instance.
 */
package com.ixvovo.mmrmbase.helper;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.R;

/**
 * Hands out the app's member handler, the class named by R.string.member_reflect.
 */
public class MemberReflectHelper {

    private static BaseMemberReflectHelper instance;

    /**
     * Synchronized so two first calls can't build two instances. A missing class or no usable
     * no-arg constructor becomes an IllegalStateException; a class that isn't a
     * BaseMemberReflectHelper fails the cast.
     */
    public static synchronized BaseMemberReflectHelper getInstance() {
        if (instance == null) {
            try {
                instance = (BaseMemberReflectHelper) Class.forName(BaseMyApplication.getContext().getString(R.string.member_reflect))
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }
}
