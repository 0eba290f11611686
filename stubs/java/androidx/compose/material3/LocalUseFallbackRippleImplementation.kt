// Stand-in: the served material3 line (1.4) no longer has LocalUseFallbackRippleImplementation,
// which the design system's rippleOrFallbackImplementation reads. Its default, false, keeps the
// material3 ripple, as the library did while nothing provided another value.
package androidx.compose.material3

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

@ExperimentalMaterial3Api
val LocalUseFallbackRippleImplementation: ProvidableCompositionLocal<Boolean> =
    staticCompositionLocalOf { false }
