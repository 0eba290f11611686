package technology.cariad.cat.httpclient

/** The type of encoding to use when encoding a parameter into the request */

enum class ParameterEncoding {
    /** Parameters should be encoded in the URL. */
    URL,

    /** Parameters should be encoded in the body. */
    URL_FORM,
}
