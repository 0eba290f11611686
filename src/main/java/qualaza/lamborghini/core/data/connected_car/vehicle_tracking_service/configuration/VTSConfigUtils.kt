package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration

import android.content.Context

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.VehicleBodyType
import qualaza.lamborghini.core.networking.Environment
import qualaza.lamborghini.core.networking.getEnvironment

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException

import javax.crypto.KeyGenerator
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.Transformer
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

import org.apache.xml.security.Init
import org.apache.xml.security.keys.KeyInfo
import org.apache.xml.security.encryption.XMLCipher
import org.apache.xml.security.utils.Constants
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyConverter
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource

import timber.log.Timber

/**
 * Class that handles XML & AES/PGP encryption
 *
 */
object VTSConfigUtils {
    /**
     * build the vts configuration payload with the data that we have
     * and encrypt it with the VTS PGP public key.
     *
     * @param context
     * @param bodyType
     * @param city
     * @param countryOfAddress
     * @param countryOfRegistration
     * @param firstName
     * @param language
     * @param lastName
     * @param model
     * @param primaryColor
     * @param licensePlate
     * @param title
     * @param zipcode
     * @param addressLine1
     * @param phoneNumber1
     * @return a String containing the encrypted xml configuration of the vtsConfiguration
     */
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
        val vtsConfiguration = VtsConfiguration()
        vtsConfiguration.bodyType = bodyType.value
        // Brand and category are fixed values and do not come from the caller's data.
        vtsConfiguration.brand = "Lamborghini"
        vtsConfiguration.category = "car"
        vtsConfiguration.city = city
        vtsConfiguration.countryOfAddress = countryOfAddress
        vtsConfiguration.state = state
        vtsConfiguration.countryOfRegistration = countryOfRegistration
        vtsConfiguration.firstname = firstName
        vtsConfiguration.language = language
        vtsConfiguration.lastname = lastName
        vtsConfiguration.model = model
        vtsConfiguration.primaryColor = primaryColor
        vtsConfiguration.licensePlate = licensePlate
        val securityQuestions = VtsConfiguration.SecurityQuestions()

        val question1 = VtsConfiguration.SecurityQuestions.VtsSecurityQuestion()
        question1.question = securityQuestion1
        question1.answer = securityAnswer1

        val question2 = VtsConfiguration.SecurityQuestions.VtsSecurityQuestion()
        question2.question = securityQuestion2
        question2.answer = securityAnswer2

        securityQuestions.vtsSecurityQuestion.add(question1)
        securityQuestions.vtsSecurityQuestion.add(question2)

        vtsConfiguration.securityQuestions = securityQuestions
        vtsConfiguration.title = title
        vtsConfiguration.zipCode = zipcode

        // Only one address line is ever sent. It replaces any list already on the object.
        val lines = listOf(addressLine1)

        vtsConfiguration.addressline = lines

        // The phone number is appended to the list that the new VtsConfiguration already holds, so
        // that list must be non-null.
        val phones = vtsConfiguration.phonenumber
        phones.add(phoneNumber1)

        val xmlSerializer: Serializer = Persister()

        // TIP: create a OutputStream from a ByteArray
        // so then you only need to convert here at the end the bytearray to string
        val os = ByteArrayOutputStream()
        xmlSerializer.write(vtsConfiguration, os)
        // The serialized bytes are decoded as UTF-8 and then parsed again as a DOM for encryption.
        val xml: String = String(os.toByteArray(), Charsets.UTF_8)
        return encryptPayload(context, xml)
    }

    /**
     * encrypt simple text payload (from a String) and hand back an Encrypted String
     * which is a XML document.
     * @param context context
     * @param xml String
     * @return a XML converted to String
     */
    @Throws(Exception::class)
    fun encryptPayload(
        context: Context,
        xml: String,
    ): String {
        Timber.e("encryptPayload")
        val factory = DocumentBuilderFactory.newInstance()

        val builder = factory.newDocumentBuilder()
        val document = builder.parse(InputSource(StringReader(xml)))

        // Initialize Apache XML security
        Init.init()

        // Create an AES key
        val keyGenerator = KeyGenerator.getInstance("AES")
        // 256 bits matches the AES_256_GCM algorithm chosen in encryptElement. A different size
        // would not fit that algorithm.
        keyGenerator.init(256)

        // A fresh AES key is made on each call. The only copy that leaves this method is the
        // RSA-wrapped one inside the output.
        val key = keyGenerator.generateKey()
        key.encoded

        val keySpec: Key = key

        // Encrypt document subelement
        val root = document.documentElement

        // The root element itself is encrypted, so the whole payload is replaced by one
        // EncryptedData element.
        return encryptElement(context, document, keySpec, root)
    }

    @Throws(Exception::class)
    private fun encryptElement(
        context: Context,
        xmlDocument: Document,
        key: Key,
        element: Element,
    ): String {
        // initialize cipher
        val aesCipher = XMLCipher.getInstance(XMLCipher.AES_256_GCM)

        // The AES cipher must be initialised before encryptedData is read further down, because
        // that structure belongs to this cipher instance.
        aesCipher.init(XMLCipher.ENCRYPT_MODE, key)

        val rsaCipher = XMLCipher.getInstance(XMLCipher.RSA_OAEP_11)

        // Initialize it with the public key
        val pk = getPkVts(context)
        Timber.i("Public key ID: ${pk?.keyID}")
        val publicKey: PublicKey = JcaPGPKeyConverter().getPublicKey(pk)
        // The RSA-OAEP cipher only wraps the AES key. The XML content itself is never
        // RSA-encrypted.
        rsaCipher.init(XMLCipher.WRAP_MODE, publicKey)

        // Encrypt the key and add key info with the document cipher
        val encryptedKey = rsaCipher.encryptKey(xmlDocument, key)

        var keyInfo: KeyInfo? = encryptedKey.keyInfo

        if (keyInfo == null) {
            keyInfo = KeyInfo(xmlDocument)
            keyInfo.element.setAttributeNS(Constants.NamespaceSpecNS, "xmlns:dsig", Constants.SignatureSpecNS)
        }

        // add public key info
        keyInfo.add(publicKey)

        // Get an encrypted data structure which includes info on the decryption key
        val ed = aesCipher.encryptedData

        // Use the encryptedKey created earlier
        keyInfo = ed.keyInfo

        // If EncryptedData has no KeyInfo yet, a dsig-prefixed one is created and attached so the
        // EncryptedKey can be nested inside it.
        if (keyInfo == null) {
            keyInfo = KeyInfo(xmlDocument)
            keyInfo.element.setAttributeNS(Constants.NamespaceSpecNS, "xmlns:dsig", Constants.SignatureSpecNS)
            keyInfo.element.prefix = "dsig"

            ed.setKeyInfo(keyInfo)
        }

        // The wrapped AES key has to be in the EncryptedData KeyInfo before doFinal, which writes
        // that structure into the document.
        keyInfo.add(encryptedKey)

        // Encrypts the element and swaps the plain text with the encrypted data
        val result = aesCipher.doFinal(xmlDocument, element, false)

        // move result to stream and hand it back
        val tf = TransformerFactory.newInstance()
        val trans: Transformer = tf.newTransformer()
        // The XML declaration is kept in the returned string.
        trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no")
        val writer = StringWriter()
        // result is the whole document, so the output holds everything around the EncryptedData,
        // not just the encrypted element.
        val source = DOMSource(result)
        trans.transform(source, StreamResult(writer))

        return writer.buffer.toString()
    }

    // support of stage and production
    @Throws(
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        IOException::class,
        PGPException::class,
        NoSuchProviderException::class,
    )
    /**
     * Only Environment.PROD uses the PROD key file. Every other environment falls back to the ST
     * key from the assets "vts" folder.
     */
    private fun getPkVts(context: Context): PGPPublicKey =
        PGPUtils.readPublicKey(
            if (getEnvironment(context) == Environment.PROD) "PROD_Lamborghini_VFA_public.dat" else "ST_Lamborghini_VFA_public.dat",
            context,
        )
}
