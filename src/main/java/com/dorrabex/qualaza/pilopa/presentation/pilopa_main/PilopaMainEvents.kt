/*
 * Declares an empty class with no members, properties or behavior.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_main

class PilopaMainEvents
