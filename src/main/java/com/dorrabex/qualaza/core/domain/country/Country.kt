/*
 * Holds a country record and turns country names, two-letter codes or language codes into flag
 * drawable ids. Country is a plain value type with no behaviour. getCountryIcon normalizes its
 * input once and matches it against a fixed table of names and codes, returning null for anything
 * not listed. getLanguageFlag first checks a short table of language tags whose flag differs from
 * what the same two letters would give as a country code. For any other input it hands the
 * original string to getCountryIcon, which applies its own normalization. Neither function keeps
 * state, so the order of calls does not matter.
 */
package com.dorrabex.qualaza.core.domain.country

import androidx.annotation.DrawableRes
import com.dorrabex.qualaza.R

/**
 * All text fields are nullable, so a record may lack its ISO code, name or phone prefix, and code
 * reading them must handle null. translatedNames is never null, though it can be empty. As a data
 * class, its equals and hashCode compare all four fields, including the whole translatedNames map.
 * Two records with the same isoCode but different translations are therefore not equal and hash
 * differently. Either isoCode or country can be passed to getCountryIcon to get a flag.
 */
data class Country(
    val isoCode: String?,
    val country: String?,
    val prefix: String?,
    val translatedNames: Map<String,String>
)

/**
 * Get a country flag icon by its name.
 * The [country] param could be a two letter short code or name.
 * Names are matched in lower case, with spaces and dashes turned into underscores,
 * apostrophes dropped and some accented letters replaced by plain ones.
 *
 *  @param country The two letter code of the country or the country name.
 *  @return A resource id of the flag, or null if the country is unknown.
 */
@DrawableRes
fun getCountryIcon(country: String?): Int? {
    /**
     * Null, empty and whitespace-only input returns null before normalization, so the match below
     * never runs on blank text. Because blank strings are rejected here, the trim that follows
     * always leaves at least one character.
     */
    if (country.isNullOrBlank()) return null

    /**
     * The order of steps matters. Kotlin's lowercase() is locale-independent, so "TR" becomes "tr"
     * on any device. trim runs before spaces become underscores, so leading or trailing spaces
     * never turn into stray underscores. Inner double spaces still become "__" and match nothing.
     * Example: "Guinea-Bissau" becomes "guinea_bissau", and "Réunion" becomes "reunion". Letters
     * outside the replaced set are kept, so "Curaçao" stays "curaçao" and "São Tomé" becomes
     * "são_tome", and both return null. "St. Lucia" keeps its dot and misses "st_lucia". The when
     * returns the first branch whose key equals the result, and anything unlisted gives null.
     */
    return when (country.lowercase().trim().replace(" ", "_").replace("-", "_")
        .replace("’", "").replace("'", "")
        .replace("é", "e")
        .replace("è", "e")
        .replace("à", "a")
        .replace("ù", "u")
        .replace("ó", "o")
    ) {
        "albania", "al" -> R.drawable.albania
        "algeria", "dz" -> R.drawable.algeria
        "andorra", "ad" -> R.drawable.andorra
        "angola", "ao" -> R.drawable.angola
        "anguilla", "ai" -> R.drawable.anguilla
        "antigua_and_barbuda", "ag" -> R.drawable.antigua_and_barbuda
        "argentina", "ar" -> R.drawable.argentina
        "armenia", "am" -> R.drawable.armenia
        "aruba", "aw" -> R.drawable.aruba
        "australia", "au" -> R.drawable.australia
        "austria", "at" -> R.drawable.austria
        "azerbaijan", "az" -> R.drawable.azerbaijan
        "afghanistan", "af" -> R.drawable.afghanistan
        "aland_islands", "ax" -> R.drawable.aland_islands
        "american_samoa", "as" -> R.drawable.american_samoa
        "bahamas", "bs" -> R.drawable.bahamas
        "bahrain", "bh" -> R.drawable.bahrain
        "bolivia", "bo" -> R.drawable.bolivia
        "bangladesh", "bd" -> R.drawable.bangladesh
        "barbados", "bb" -> R.drawable.barbados
        "belarus", "by" -> R.drawable.belarus
        "belgium", "be" -> R.drawable.belgium
        "bosnia_and_herzegovina", "ba" -> R.drawable.bosnia_and_herzegovina
        "benin", "bj" -> R.drawable.benin
        "belize", "bz" -> R.drawable.belize
        "bermuda", "bm" -> R.drawable.bermuda
        "bhutan", "bt" -> R.drawable.bhutan
        "botswana", "bw" -> R.drawable.botswana
        "brazil", "br" -> R.drawable.brazil
        "british_indian_ocean_territory", "io" -> R.drawable.british_indian_ocean_territory
        "british_virgin_islands", "vg" -> R.drawable.british_virgin_islands
        "brunei", "bn" -> R.drawable.brunei
        "bulgaria", "bg" -> R.drawable.bulgaria
        "burkina_faso", "bf" -> R.drawable.burkina_faso
        "burundi", "bi" -> R.drawable.burundi
        "cape_verde", "cv" -> R.drawable.cape_verde
        "cambodia", "kh" -> R.drawable.cambodia
        "cameroon", "cm" -> R.drawable.cameroon
        "canada", "ca" -> R.drawable.canada
        "cayman_islands", "ky" -> R.drawable.cayman_islands
        "central_african_republic", "cf" -> R.drawable.central_african_republic
        "chad", "td" -> R.drawable.chad
        "chile", "cl" -> R.drawable.chile
        "china", "cn" -> R.drawable.china
        "christmas_island", "cx" -> R.drawable.christmas_island
        "cocos_islands", "cc" -> R.drawable.cocos_islands
        "colombia", "co" -> R.drawable.colombia
        "comoros", "km" -> R.drawable.comoros
        "cook_islands", "ck" -> R.drawable.cook_islands
        "costa_rica", "cr" -> R.drawable.costa_rica
        "croatia", "hr" -> R.drawable.croatia
        "cuba", "cu" -> R.drawable.cuba
        "curacao", "cw" -> R.drawable.curacao
        "cyprus", "cy" -> R.drawable.cyprus
        "czech_republic", "cz" -> R.drawable.czech_republic
        "ivory_coast", "ci" ->
            R.drawable.ivory_coast
        "denmark", "dk" -> R.drawable.denmark
        "djibouti", "dj" -> R.drawable.djibouti
        "dominica", "dm" -> R.drawable.dominica
        "dominican_republic", "do" -> R.drawable.dominican_republic
        "democratic_republic_of_congo", "cd" -> R.drawable.democratic_republic_of_congo
        "republic_of_the_congo", "cg" -> R.drawable.republic_of_the_congo
        "ecuador", "ec" -> R.drawable.ecuador

        "egypt", "eg" -> R.drawable.egypt
        "salvador", "sv" -> R.drawable.salvador
        "equatorial_guinea", "gq" -> R.drawable.equatorial_guinea
        "estonia", "ee" -> R.drawable.estonia
        "eritrea", "er" -> R.drawable.eritrea
        "ethiopia", "et" -> R.drawable.ethiopia
        "falkland_islands", "fk" -> R.drawable.falkland_islands
        "faroe_islands", "fo" -> R.drawable.faroe_islands
        "fiji", "fj" -> R.drawable.fiji
        "finland", "fi" -> R.drawable.finland
        "france", "fr" -> R.drawable.france
        "french_polynesia", "pf" -> R.drawable.french_polynesia
        "gabon", "ga" -> R.drawable.gabon
        "gambia", "gm" -> R.drawable.gambia
        "georgia", "ge" -> R.drawable.georgia
        "germany", "de" -> R.drawable.germany
        "ghana", "gh" -> R.drawable.ghana
        "gibraltar", "gi" -> R.drawable.gibraltar
        "greece", "gr" -> R.drawable.greece
        "greenland", "gl" -> R.drawable.greenland
        "grenada", "gd" -> R.drawable.grenada
        "guadeloupe", "gp" -> R.drawable.guadeloupe
        "guam", "gu" -> R.drawable.guam
        "guatemala", "gt" -> R.drawable.guatemala
        "guernsey", "gg" -> R.drawable.guernsey
        "guinea", "gn" -> R.drawable.guinea
        "guinea_bissau", "gw" -> R.drawable.guinea_bissau
        "guyana", "gy" -> R.drawable.guyana
        "haiti", "ht" -> R.drawable.haiti
        "honduras", "hn" -> R.drawable.honduras
        "hungary", "hu" -> R.drawable.hungary
        "hong_kong", "hk" -> R.drawable.hong_kong
        "iceland", "is" -> R.drawable.iceland
        "india", "in" -> R.drawable.india
        "indonesia", "id" -> R.drawable.indonesia
        "iran", "ir" -> R.drawable.iran
        "iraq", "iq" -> R.drawable.iraq
        "ireland", "ie" -> R.drawable.ireland
        "isle_of_man", "im" -> R.drawable.isle_of_man
        "israel", "il" -> R.drawable.israel
        "italy", "it" -> R.drawable.italy
        "jamaica", "jm" -> R.drawable.jamaica
        "japan", "jp" -> R.drawable.japan
        "jersey", "je" -> R.drawable.jersey
        "jordan", "jo" -> R.drawable.jordan
        "kazakhstan", "kz" -> R.drawable.kazakhstan
        "kenya", "ke" -> R.drawable.kenya
        "kiribati", "ki" -> R.drawable.kiribati
        "kosovo", "xk" -> R.drawable.kosovo
        "kuwait", "kw" -> R.drawable.kuwait
        "kyrgyzstan", "kg" ->
            R.drawable.kyrgyzstan
        "laos", "la" -> R.drawable.laos
        "latvia", "lv" -> R.drawable.latvia
        "lebanon", "lb" -> R.drawable.lebanon
        "lesotho", "ls" -> R.drawable.lesotho
        "liberia", "lr" -> R.drawable.liberia
        "libya", "ly" -> R.drawable.libya
        "liechtenstein", "li" -> R.drawable.liechtenstein
        "lithuania", "lt" -> R.drawable.lithuania
        "luxembourg", "lu" -> R.drawable.luxembourg
        "macao", "mo" -> R.drawable.macao
        "republic_of_macedonia", "mk" ->
            R.drawable.republic_of_macedonia

        "madagascar", "mg" -> R.drawable.madagascar
        "malawi", "mw" -> R.drawable.malawi
        "malaysia", "my" -> R.drawable.malaysia
        "maldives", "mv" -> R.drawable.maldives
        "mali", "ml" -> R.drawable.mali
        "malta", "mt" -> R.drawable.malta
        "marshall_island", "mh" -> R.drawable.marshall_island
        "martinique", "mq" -> R.drawable.martinique
        "mauritania", "mr" -> R.drawable.mauritania
        "mauritius", "mu" -> R.drawable.mauritius
        "mayotte", "yt" -> R.drawable.mayotte
        "mexico", "mx" -> R.drawable.mexico
        "micronesia", "fm" -> R.drawable.micronesia
        "moldova", "md" -> R.drawable.moldova
        "monaco", "mc" -> R.drawable.monaco
        "mongolia", "mn" -> R.drawable.mongolia
        "montenegro", "me" -> R.drawable.montenegro
        "montserrat", "ms" -> R.drawable.montserrat
        "morocco", "ma" -> R.drawable.morocco
        "mozambique", "mz" -> R.drawable.mozambique
        "myanmar", "mm" -> R.drawable.myanmar
        "namibia", "na" -> R.drawable.namibia
        "nauru", "nr" -> R.drawable.nauru
        "nepal", "np" -> R.drawable.nepal
        "netherlands", "nl" -> R.drawable.netherlands
        "new_caledonia", "nc" -> R.drawable.new_caledonia
        "new_zealand", "nz" -> R.drawable.new_zealand
        "nicaragua", "ni" -> R.drawable.nicaragua
        "niger", "ne" -> R.drawable.niger
        "nigeria", "ng" -> R.drawable.nigeria
        "niue", "nu" -> R.drawable.niue
        "norfolk_island", "nf" -> R.drawable.norfolk_island
        "north_korea", "kp" -> R.drawable.north_korea
        "northern_marianas_islands", "mp" -> R.drawable.northern_marianas_islands
        "norway", "no" -> R.drawable.norway
        "oman", "om" -> R.drawable.oman
        "pakistan", "pk" -> R.drawable.pakistan
        "palau", "pw" -> R.drawable.palau
        "palestine", "ps" -> R.drawable.palestine
        "panama", "pa" -> R.drawable.panama
        "papua_new_guinea", "pg" ->
            R.drawable.papua_new_guinea

        "paraguay", "py" -> R.drawable.paraguay
        "peru", "pe" -> R.drawable.peru
        "philippines", "ph" -> R.drawable.philippines
        "pitcairn_islands", "pn" -> R.drawable.pitcairn_islands
        "republic_of_poland", "pl" -> R.drawable.republic_of_poland
        "portugal", "pt" -> R.drawable.portugal
        "puerto_rico", "pr" -> R.drawable.puerto_rico
        "qatar", "qa" -> R.drawable.qatar
        "reunion", "re" -> R.drawable.reunion
        "romania", "ro" -> R.drawable.romania
        "russia", "ru" -> R.drawable.russia
        "rwanda", "rw" -> R.drawable.rwanda
        "st_barts", "bl" -> R.drawable.st_barts
        "saint_kitts_and_nevis", "kn" -> R.drawable.saint_kitts_and_nevis
        "st_lucia", "lc" -> R.drawable.st_lucia
        "saint_martin", "mf" -> R.drawable.saint_martin
        "saint_pierre_and_miquelon", "pm" -> R.drawable.saint_pierre_and_miquelon
        "st_vincent_and_the_grenadines", "vc" -> R.drawable.st_vincent_and_the_grenadines
        "samoa", "ws" -> R.drawable.samoa
        "san_marino", "sm" -> R.drawable.san_marino
        "sao_tome_and_principe", "st" -> R.drawable.sao_tome_and_principe
        "saudi_arabia", "sa" -> R.drawable.saudi_arabia
        "senegal", "sn" -> R.drawable.senegal
        "serbia", "rs" -> R.drawable.serbia
        "seychelles", "sc" -> R.drawable.seychelles
        "sierra_leone", "sl" -> R.drawable.sierra_leone
        "singapore", "sg" -> R.drawable.singapore
        "sint_maarten", "sx" -> R.drawable.sint_maarten
        "slovakia", "sk" -> R.drawable.slovakia
        "slovenia", "si" -> R.drawable.slovenia
        "solomon_islands", "sb" -> R.drawable.solomon_islands
        "somalia", "so" -> R.drawable.somalia
        "south_africa", "za" -> R.drawable.south_africa
        "south_georgia", "gs" -> R.drawable.south_georgia
        "south_korea", "kr" -> R.drawable.south_korea
        "south_sudan", "ss" -> R.drawable.south_sudan
        "spain", "es" -> R.drawable.spain
        "sri_lanka", "lk" -> R.drawable.sri_lanka
        "sudan", "sd" -> R.drawable.sudan
        "suriname", "sr" -> R.drawable.suriname
        "svalbard_and_jan_mayen", "sj" -> R.drawable.svalbard_and_jan_mayen
        "swaziland", "sz" -> R.drawable.swaziland
        "sweden", "se" -> R.drawable.sweden
        "switzerland", "ch" -> R.drawable.switzerland
        "syria", "sy" -> R.drawable.syria
        "taiwan", "tw" -> R.drawable.taiwan
        "tajikistan", "tj" -> R.drawable.tajikistan
        "tanzania", "tz" -> R.drawable.tanzania
        "thailand", "th" -> R.drawable.thailand
        "east_timor", "tl" -> R.drawable.east_timor
        "togo", "tg" -> R.drawable.togo
        "tokelau", "tk" -> R.drawable.tokelau
        "tonga", "to" -> R.drawable.tonga
        "tr", "turkey" -> R.drawable.turkey
        "trinidad_and_tobago", "tt" -> R.drawable.trinidad_and_tobago
        "tunisia", "tn" -> R.drawable.tunisia
        "turkmenistan", "tm" -> R.drawable.turkmenistan
        "turks_and_caicos", "tc" -> R.drawable.turks_and_caicos
        "tuvalu", "tv" -> R.drawable.tuvalu
        "virgin_islands", "vi" -> R.drawable.virgin_islands
        "uganda", "ug" -> R.drawable.uganda
        "ukraine", "ua" -> R.drawable.ukraine
        "united_arab_emirates", "ae" -> R.drawable.united_arab_emirates
        "united_kingdom", "en", "gb", "uk" -> R.drawable.united_kingdom
        "united_states_of_america", "usa", "us" ->
            R.drawable.united_states_of_america
        "uruguay", "uy" -> R.drawable.uruguay
        "uzbekistan", "uzbekistn", "uz" -> R.drawable.uzbekistn
        "vanuatu", "vu" -> R.drawable.vanuatu
        "vatican_city", "va" -> R.drawable.vatican_city
        "venezuela", "ve" -> R.drawable.venezuela
        "vietnam", "vn" -> R.drawable.vietnam
        "wallis_and_futuna", "wf" -> R.drawable.wallis_and_futuna
        "western_sahara", "eh" -> R.drawable.western_sahara
        "yemen", "ye" -> R.drawable.yemen
        "zambia", "zm" -> R.drawable.zambia
        "zimbabwe", "zw" -> R.drawable.zimbabwe
        else -> null
    }

}

/**
 * Get the corresponding flag of the language.
 * Falls back to [getCountryIcon] for codes that are not known languages.
 */
@DrawableRes
fun getLanguageFlag(isoCode: String?): Int? {
    // Null or blank codes stop here. getCountryIcon would also return null for them, so this check
    // only skips the normalization work.
    if (isoCode.isNullOrBlank()) return null

    // Only lowercase, trim and the dash-to-underscore step are applied here, so "zh-TW" becomes
    // "zh_tw" and gives the Hong Kong flag. These branches take priority over the country table:
    // "ms" gives Malaysia here, while getCountryIcon maps it to Montserrat, and "sv" gives Sweden
    // rather than El Salvador. The else branch passes the original isoCode, not the normalized
    // text, so getCountryIcon redoes its own normalization. Example: "FR" misses here, then
    // reaches "fr" and gives France. "en" gives the United Kingdom flag. "pt-BR" becomes "pt_br",
    // misses both tables and returns null.
    return when (isoCode.lowercase().trim().replace("-", "_")) {
        "zh", "zh_cn", "zh_hans" -> R.drawable.china
        "zh_tw", "zh_hk", "hk" -> R.drawable.hong_kong
        "ko" -> R.drawable.south_korea
        "ja" -> R.drawable.japan
        "da" -> R.drawable.denmark
        "el" -> R.drawable.greece
        "cs" -> R.drawable.czech_republic
        "sv" -> R.drawable.sweden
        "ms" -> R.drawable.malaysia
        else -> getCountryIcon(isoCode)
    }
}
