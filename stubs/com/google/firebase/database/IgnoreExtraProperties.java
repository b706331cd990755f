// Stand-in for the Firebase Realtime Database client and server (not served by any registry):
// marks a model class whose unknown JSON keys are skipped, which the stand-in always does anyway.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a model class whose extra database properties are ignored when reading. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
