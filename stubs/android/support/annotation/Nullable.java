// Stand-in for the support library's @Nullable annotation: a marker, nothing more.
package android.support.annotation;

public @interface Nullable {
}
