/*
 * Makes event sections a kind of Section and defines three colour styles.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

import com.dorrabex.qualaza.home_page.domain.models.Section

interface EventSection : Section {
    override val id: Int

    enum class IdpTimelineSectionStyle { WHITE, BLACK, GRAY }
}
