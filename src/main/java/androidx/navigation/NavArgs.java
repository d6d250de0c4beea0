package androidx.navigation;

import kotlin.Metadata;

/**
 * Marker interface for navigation argument classes.
 */
@Metadata(
   mv = {1, 6, 0},
   k = 1,
   xi = 48,
   d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\bf\u0018\u00002\u00020\u0001¨\u0006\u0002"},
   d2 = {"Landroidx/navigation/NavArgs;", "", "navigation-common_release"}
)
public interface NavArgs {
}
