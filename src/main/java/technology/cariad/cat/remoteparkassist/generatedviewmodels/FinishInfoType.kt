/*
 * Mirrors the five finish checks of the generated enum one to one, so values can cross between the
 * generated layer and this one. Both when expressions have no else branch. A constant added on
 * either side therefore stops the matching conversion from compiling until it is mapped.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedFinishInfoType

enum class FinishInfoType {DOORS_CLOSED,WINDOWS_CLOSED,CENTRAL_LOCKING_ACTIVE,ENGINE_OFF,HANDBRAKE_PULLED;
        

        
        /**
         * For example, ENGINE_OFF maps to GeneratedFinishInfoType.ENGINE_OFF; the name is the same
         * on both sides.
         */
        internal fun toGenerated(): GeneratedFinishInfoType {
          return when(this) {
              DOORS_CLOSED -> GeneratedFinishInfoType.DOORS_CLOSED
              WINDOWS_CLOSED -> GeneratedFinishInfoType.WINDOWS_CLOSED
              CENTRAL_LOCKING_ACTIVE -> GeneratedFinishInfoType.CENTRAL_LOCKING_ACTIVE
              ENGINE_OFF -> GeneratedFinishInfoType.ENGINE_OFF
              HANDBRAKE_PULLED -> GeneratedFinishInfoType.HANDBRAKE_PULLED
          }
        }
      
        companion object {
          /**
           * This is the inverse of toGenerated, so converting a value there and back returns the
           * same constant.
           */
          internal fun from(generated: GeneratedFinishInfoType): FinishInfoType {
            return when(generated) {
                GeneratedFinishInfoType.DOORS_CLOSED -> DOORS_CLOSED
                GeneratedFinishInfoType.WINDOWS_CLOSED -> WINDOWS_CLOSED
                GeneratedFinishInfoType.CENTRAL_LOCKING_ACTIVE -> CENTRAL_LOCKING_ACTIVE
                GeneratedFinishInfoType.ENGINE_OFF -> ENGINE_OFF
                GeneratedFinishInfoType.HANDBRAKE_PULLED -> HANDBRAKE_PULLED
            }
          }
        }
      }
