/*
 * Builds a configuration payload from user and vehicle details, serializes it to XML with the
 * Simple XML Persister, and returns it as an XML Encryption document.
 * buildSetVTSConfigurationPayload fills a VtsConfiguration and passes its XML to encryptPayload,
 * which parses it into a DOM and creates a fresh 256-bit AES key for each call. encryptElement
 * encrypts the root element with AES-GCM and wraps that AES key with RSA-OAEP under the public key
 * that PGPUtils reads from the app's assets. The encrypted document is turned back into text and
 * logged in chunks before it is returned.
 */
package com.dorrabex.qualaza.connectivity.services.vts

import android.content.Context
import android.text.Html
import io.sentry.android.core.SentryLogcatAdapter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringWriter
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.spec.InvalidKeySpecException
import java.util.Locale
import javax.crypto.KeyGenerator
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.apache.xml.security.Init
import org.apache.xml.security.encryption.XMLCipher
import org.apache.xml.security.keys.KeyInfo
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyConverter
import org.simpleframework.xml.core.Persister
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource
import timber.log.Timber

object VTSConfigUtils {
    @Throws(Exception::class)
    fun buildSetVTSConfigurationPayload(
        context: Context,
        bodyType: VehicleBodyType,
        city: String,
        countryOfAddress: String,
        state: String?,
        addressLine1: String,
        countryOfRegistration: String,
        licensePlate: String,
        firstName: String,
        lastName: String,
        prefix: String,
        phoneNumber1: String,
        language: String,
        model: String,
        primaryColor: String,
        title: String,
        zipcode: String,
        securityQuestion1: String,
        securityAnswer1: String,
        securityQuestion2: String,
        securityAnswer2: String,
    ): String {
        // Free-text fields pass through decodeHtml, so entities such as "&amp;" become plain
        // characters, while code-like fields are copied unchanged; Locale.ROOT keeps the uppercase
        // country code from depending on the device locale.
        val payload = VtsConfiguration().apply {
            this.bodyType = bodyType.value
            this.brand = "Lamborghini"
            this.category = "car"
            this.city = city.decodeHtml()
            this.countryOfAddress = countryOfAddress.uppercase(Locale.ROOT)
            this.state = state
            this.countryOfRegistration = countryOfRegistration
            this.firstname = firstName.decodeHtml()
            // Hyphens become underscores, so "en-US" is stored as "en_US".
            this.language = language.replace("-", "_")
            this.lastname = lastName.decodeHtml()
            this.model = model
            this.primaryColor = primaryColor
            this.licensePlate = licensePlate
            // A missing plus is added, so prefix "39" and number "123" give "+39 123"; any prefix
            // that already contains "+" anywhere is kept as given.
            this.phonenumber = arrayListOf("${ if (prefix.contains("+")) prefix else "+${prefix}"} $phoneNumber1")
            // The two questions are added in order, and only the second answer is HTML-decoded.
            this.securityQuestions = VtsConfiguration.SecurityQuestions().apply {
                this.vtsSecurityQuestion.add(VtsConfiguration.SecurityQuestions.VtsSecurityQuestion().apply {
                    question = securityQuestion1
                    answer = securityAnswer1
                })
                this.vtsSecurityQuestion.add(VtsConfiguration.SecurityQuestions.VtsSecurityQuestion().apply {
                    question = securityQuestion2
                    answer = securityAnswer2.decodeHtml()
                })
            }
            this.title = title
            this.zipCode = zipcode
            // Commas are removed before decoding, so "Via Roma, 1" becomes "Via Roma 1", but a
            // comma written as an entity comes back after decoding.
            this.addressline = listOf(addressLine1.replace(",", "").decodeHtml())
        }

        val serializer = Persister()
        val byteArrayOutputStream = ByteArrayOutputStream()
        serializer.write(payload, byteArrayOutputStream)

        // The Persister output bytes are read back as UTF-8 text before encryption.
        val xml = byteArrayOutputStream.toByteArray().toString(Charsets.UTF_8)
        return encryptPayload(context, xml)
    }


    fun String.decodeHtml(): String {
        // Legacy mode also strips tags, e.g. "&amp;" becomes "&" and "<b>x</b>" becomes "x".
        return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
    }

    // Logcat truncates long messages, so the text is logged in numbered chunks
    private fun logLong(tag: String, message: String) {
        // A 7000-character message is logged as parts 1 to 3 (0–3000, 3000–6000, 6000–7000); an
        // empty message logs nothing.
        val maxLength = 3000
        var start = 0
        var part = 1
        while (start < message.length) {
            val end = minOf(start + maxLength, message.length)
            val chunk = message.substring(start, end)
            SentryLogcatAdapter.e(tag, "[part $part] $chunk")
            start = end
            part++
        }
    }

    @Throws(Exception::class)
    fun encryptPayload(context: Context, xml: String): String {
        Timber.e("encryptPayload: ${xml.length} chars")
        val dbf = DocumentBuilderFactory.newInstance()
        val db = dbf.newDocumentBuilder()
        val xmlDocument = db.parse(InputSource(xml.reader()))
        // The XML security library has to be initialized before XMLCipher is used in
        // encryptElement.
        Init.init()
        // A new 256-bit AES key is made for every payload; it encrypts the data and is itself
        // wrapped for the recipient.
        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(256)
        val key = keyGenerator.generateKey()
        val keyName = key.encoded
        // The root element is chosen, so the whole payload is replaced by the encrypted form.
        val elementToEncrypt = xmlDocument.documentElement
        return encryptElement(context, xmlDocument, key, elementToEncrypt)
    }

    @Throws(Exception::class)
    private fun encryptElement(context: Context, xmlDocument: Document, key: Key, elementToEncrypt: Element): String {
        val cipher = XMLCipher.getInstance("http://www.w3.org/2009/xmlenc11#aes256-gcm")
        cipher.init(XMLCipher.ENCRYPT_MODE, key)
        val kekCipher = XMLCipher.getInstance("http://www.w3.org/2009/xmlenc11#rsa-oaep")
        // readPublicKey throws instead of returning null when no encryption-capable key is found,
        // and JcaPGPKeyConverter turns that PGP key into the JCA key that RSA-OAEP wrapping needs.
        val pk = getPk(context)
        Timber.i("Public key ID: ${pk?.keyID}")
        val publicKey = JcaPGPKeyConverter().getPublicKey(pk)
        kekCipher.init(XMLCipher.WRAP_MODE, publicKey)
        val encryptedKeyElement = kekCipher.encryptKey(xmlDocument, key)

        var keyInfo = encryptedKeyElement.keyInfo
        if (keyInfo == null) {
            keyInfo = KeyInfo(xmlDocument)
            keyInfo.element.setAttributeNS(
                "http://www.w3.org/2000/xmlns/",
                "xmlns:dsig",
                "http://www.w3.org/2000/09/xmldsig#"
            )
        }
        keyInfo.add(publicKey)
        val encryptedData = cipher.encryptedData
        // The EncryptedKey has to sit inside the EncryptedData's dsig-prefixed KeyInfo before
        // doFinal, which writes out the EncryptedData, so that a recipient can find the wrapped
        // AES key there.
        keyInfo = encryptedData.keyInfo
        if (keyInfo == null) {
            keyInfo = KeyInfo(xmlDocument)
            keyInfo.element.setAttributeNS(
                "http://www.w3.org/2000/xmlns/",
                "xmlns:dsig",
                "http://www.w3.org/2000/09/xmldsig#"
            )
            keyInfo.element.prefix = "dsig"
            encryptedData.keyInfo = keyInfo
        }
        keyInfo.add(encryptedKeyElement)
        // With false, the element itself is encrypted rather than just its content, so the root is
        // replaced by an EncryptedData element.
        cipher.doFinal(xmlDocument, elementToEncrypt, false)

        val transformerFactory = TransformerFactory.newInstance()
        val transformer = transformerFactory.newTransformer()
        // "no" keeps the XML declaration at the start of the returned string.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no")
        val sw = StringWriter()
        transformer.transform(DOMSource(xmlDocument), StreamResult(sw))
        val xmlString = sw.buffer.toString()
        logLong("VTS_ENCRYPTED", xmlString)
        return xmlString
    }

    @Throws(
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        IOException::class,
        PGPException::class,
        NoSuchProviderException::class
    )
    /**
     * PGPUtils opens this name under the assets folder "vts/" and returns the first
     * encryption-capable key in the ring.
     */
    private fun getPk(context: Context): PGPPublicKey? {
        return PGPUtils.readPublicKey("PROD_Lamborghini_VFA_public.dat", context)
    }
}
