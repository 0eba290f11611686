/*
 * Holds two reusable composable lambdas for the marketplace screen as static fields on one shared
 * instance. One draws the translated screen title, and the other draws a large shimmer placeholder
 * for each loading list item. Each lambda records source information and asks the composer whether
 * its body must run, given the changed bits. When the body runs, it is wrapped in trace start and
 * end calls while tracing is active; otherwise the lambda skips to the group end. The screen
 * reaches both lambdas through the two getters.
 */
package com.dorrabex.qualaza.marketplace.presentation.marketplace;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.TextStyle;

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider;
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerKt;
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class ComposableSingletons$MarketplaceScreenKt {
   public static final ComposableSingletons$MarketplaceScreenKt INSTANCE = new ComposableSingletons$MarketplaceScreenKt();

   // Screen title text
   private static Function2<Composer, Integer, Unit> lambda$1628832178 = (Function2) ComposableLambdaKt.composableLambdaInstance(1628832178,
         false, (Function2<Composer, Integer, Unit>) (composer, changedArg) -> {
      int changed = changedArg;
      ComposerKt.sourceInformation(composer, "C80@3587L10,81@3652L17,78@3471L239:MarketplaceScreen.kt#r64lzs");
      // Runs the body unless the low two bits of changed equal 2; in that case the composer may
      // skip it, and the else branch jumps to the group end.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1628832178, changed, -1, "com.dorrabex.qualaza.marketplace.presentation.marketplace.ComposableSingletons$MarketplaceScreenKt.lambda$1628832178.<anonymous> (MarketplaceScreen.kt:78)");
         }
         String title = TranslationProvider.INSTANCE.translateString("marketplace_screen_title");
         // Typography and color both come from the design tokens, read through the current
         // composer, so they follow whichever theme is in scope.
         TextStyle regular = Tokens.INSTANCE.getTypography(composer, Tokens.$stable).getBody1().getRegular();
         TextKt.Text__4IGK_g(title, null,
               Tokens.INSTANCE.getColorSchemeSystem(composer, Tokens.$stable).getTypography().getLabel2_0d7_KjU(),
               0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, regular, composer, 0, 0, 65530);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   });

   // Loading placeholder item
   private static Function4<LazyItemScope, Integer, Composer, Integer, Unit> _lambda$_1387099801 = (Function4) ComposableLambdaKt.composableLambdaInstance(-1387099801,
         false, (Function4<LazyItemScope, Integer, Composer, Integer, Unit>) ($this$items, index, composer, changedArg) -> {
      int changed = changedArg;
      // Throws if the item scope receiver is null, before anything is drawn.
      Intrinsics.checkNotNullParameter($this$items, "$this$items");
      ComposerKt.sourceInformation(composer, "CN(it)198@10211L17:MarketplaceScreen.kt#r64lzs");
      // Mask 0x81 checks bits 7 and 0: changed 0x80 gives 128, so the body may be skipped, while
      // 0x81 gives 129, so the shimmer is drawn.
      if (composer.shouldExecute((changed & 0x81) != 128, changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1387099801, changed, -1, "com.dorrabex.qualaza.marketplace.presentation.marketplace.ComposableSingletons$MarketplaceScreenKt.lambda$-1387099801.<anonymous> (MarketplaceScreen.kt:198)");
         }

         // The index is not used, so every loading item draws the same big shimmer.
         LamboShimmerKt.LamboShimmerBig(null, false, composer, 0, 3);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   });

   public final Function4<LazyItemScope, Integer, Composer, Integer, Unit> getLambda$_1387099801$app_storeRelease() {
      return _lambda$_1387099801;
   }

   public final Function2<Composer, Integer, Unit> getLambda$1628832178$app_storeRelease() {
      return lambda$1628832178;
   }
}
