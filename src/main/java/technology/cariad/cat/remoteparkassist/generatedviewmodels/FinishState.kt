/*
 * Exposes one generated finish result as a title and a pass flag, copying both when it is built.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedFinishState

/**
 * Equality and hashCode use only generated, because it is the sole constructor property; title and
 * state do not count.
 */
data class FinishState (
        private val generated: GeneratedFinishState
      ) { 
    
      val title: String = generated.title
      val state: Boolean = generated.state
      
      internal fun toGenerated(): GeneratedFinishState {
        return generated
      }
      
      companion object {
        internal fun from(generated: GeneratedFinishState): FinishState {
          return FinishState(
              generated
            )
        }
      }
}
