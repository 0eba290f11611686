/*
 * Groups the finish-info and finish-control child view models under one parent. Each child is
 * created lazily from the generated parent on first access and then reused, so callers always get
 * the same instance.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedFinishViewModel

/**
 * The constructor is private, so instances are made only through from.
 */
class FinishViewModel private constructor(private val generated: GeneratedFinishViewModel,
    private val threadContext: ThreadContext
) {
    /**
     * Reading finishControlViewModel here builds it on first use, so the delegate always lands on
     * the instance later returned.
     */
    internal fun setRPAModuleDelegate(rpaModuleDelegate: RemoteParkAssistModuleDelegate?) {
        finishControlViewModel.rpaModuleDelegate = rpaModuleDelegate
      }
      
      val finishInfoViewModel: FinishInfoViewModel by lazy({
  FinishInfoViewModel.from(generated.finishInfoViewModel(), threadContext) })
      val finishControlViewModel: FinishControlViewModel by lazy({
  FinishControlViewModel.from(generated.finishControlViewModel(), threadContext) })
      internal fun toGenerated(): GeneratedFinishViewModel {
        return generated
      }
      
      companion object {
        internal fun from(generated: GeneratedFinishViewModel, threadContext: ThreadContext): FinishViewModel {
          return FinishViewModel(generated, threadContext)
        }
      }
      }
