/*
 * Keeps one ready-made composable lambda that draws BeyondTextSection in the light theme with
 * fixed title and subtitle keys and a long sample HTML body. The body covers headings of every
 * level, paragraphs whose extra line breaks and spaces are left in the source, emphasis and bold
 * tags, block and inline quotes, preformatted text, an abbreviation, an address block and a
 * citation. Because the lambda is held by an object, it is built once when the object initialises,
 * and the same instance is returned each time the field is read.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Marked stable so Compose can treat this object's fields as unchanging between recompositions.
 */
@Stable
internal object ComposableSingletons {
    /**
     * JvmField exposes the lambda as a plain static field with no getter, and Stable declares to
     * Compose that the value will not change.
     */
    @JvmField
    @Stable
    val lambda637934998: @Composable () -> Unit =  @Composable {
        // trimIndent removes the blank first and last lines and strips only the smallest
        // indentation shared by all non-blank lines, so the deeper nesting of inner tags survives.
        // The &lt; and &gt; entities stand for angle brackets in HTML, so tag names such as em and
        // abbr appear as text instead of being parsed as markup.
        BeyondTextSection(
            theme = ComponentTheme.LIGHT,
            modifier = Modifier,
            titleKey = "agenda_title",
            subTitleKey = "subtitle",
            html = """
        <h2>Some Format - Text element demo</h2>
        <h3>heading</h3>
          <h1>This is heading 1 - The most importance</h1>
          <h2>This is heading 2</h2>
          <h3>This is heading 3</h3>
          <h4>This is heading 4</h4>
          <h5>This is heading 5</h5>
          <h6>This is heading 6 - The least importance</h6>
        <hr>
        <h3>paragraph</h3>
        <p>
          This paragraph
          contains a lot of lines
          in the source code,
          but the browser 
          ignores it.
        </p>

        <p>
          This paragraph
          contains      a lot of spaces
          in the source     code,
          but the    browser 
          ignores it.
        </p>

        <p>
          The number of lines in a paragraph depends on the size of the browser window. If you resize the browser window, the number of lines in this paragraph will change.
        </p>
        <hr>
        <h3>em vs i, strong vs b</h3>
        <p>
          The visual result is, by default, the same. <br>
          Both tags <em>emphasis</em> and <i>italic</i> render its content in italics. <br>
          Both tags <strong>strong emphasis</strong> and <b>bold</b> render its content in bold.
        </p>
        <p>
          But the semantic meaning is different <br>
          The &lt;em&gt; tag represents stress emphasis of its contents, while the &lt;i&gt; tag represents text that is set off from the normal prose. <br>
          And similar to &lt;strong&gt; and &lt;b&gt;
        </p>
        <hr>
        <h3>quotes</h3>
         <blockquote>
           This a long quotations
           For 50 years, WWF has been protecting the future of nature. The world's leading conservation organization, WWF works in 100 countries and is supported by 1.2 million members in the United States and close to 5 million globally. 
           <br>
           <q>can nested some short quote</q>
        </blockquote> 
        <q>This is a short quotations</q>
        <hr>
        <h3>preformatted</h3>
         <pre>
        Text in a pre element
        is displayed in a fixed-width
        font, and it preserves
        both      spaces and
        line breaks
        </pre> 
        <hr>
        <h3>abbreviations</h3>
        <p>
          The HTML &lt;abbr&gt; element represents an abbreviation and optionally provides a full description for it. <br>
          Demo below <br>
          The <abbr title="World Health Organization">WHO</abbr> was founded in 1948. </p>
        <hr>
        <h3>address</h3>
        <p>Demo using &lt;address&gt; tag to display address
          <address>
            Written by <a href="mailto:webmaster@example.com">Jon Doe</a>.<br>
            Visit us at:<br>
            Example.com<br>
            Box 564, Disneyland<br>
            USA
          </address> 
        <hr>
        <h3>citation</h3>
         <p><cite>The Scream</cite> by Edward Munch. Painted in 1893.</p> 
        <hr>
    """.trimIndent(),
        )
    }
}
