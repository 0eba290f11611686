package qualaza.lamborghini.core.utils.file_selection_helper

import android.content.Context
import android.net.Uri
import android.util.Base64
import qualaza.lamborghini.core.utils.GraphicUtils
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

/**
 * A rich wrapper to File class to provide more useful information and methods.
 */
data class RichFile (
    /**
     * The internal file wrapped by this class.
     */
    var file : File?,
    /**
     * An optional ID to be associated to the file.
     */
    var id : String? = null
) {
    private var assignedFileType : FileType? = null
    private var _base64 : String? = null
    private var remoteFileName : String? = null

    /**
     * Creates the file from its Base64 content.
     */
    @Throws(IOException::class)
    constructor(context: Context, base64: String) : this(GraphicUtils.convertBase64ToFile(context, base64)) {
        // Keeps the given string so getBase64 returns it without reading the file again.
        _base64 = base64
    }

    /**
     * This constructor is intended to be used when downloading files.
     */
    constructor(id: String?, type: FileType, name: String?) : this(null) {
        this.id = id
        assignedFileType = type
        remoteFileName = name
    }

    /**
     * Sets the file once it has been downloaded.
     */
    fun setDownloadedFile(file: File) {
         this.file = file
    }


    /**
     * Gets the [FileType] of this item.
     */
    fun getType(): FileType {
        // The extension wins over the assigned type; "jpeg", "png" or no file fall back to the
        // assigned type, then IMAGE.
        return when (getExtension()?.lowercase()) {
            "pdf" -> FileType.PDF
            "jpg" -> FileType.IMAGE
            else -> assignedFileType ?: FileType.IMAGE
        }
    }

    /**
     * Gets the URI of the file.
     * If the file doesn't exist, this getter returns Uri.EMPTY.
     */
    fun getUri(): Uri {
        return file?.let {
            Uri.fromFile(it)
        } ?: Uri.EMPTY
    }

    /**
     * Gets the Path of the file.
     */
    fun getPath(): Path? {
        return this.file?.toPath()
    }

    /**
     * Gets the complete name of the file.
     */
    fun getCompleteName(): String {
        return file?.name ?: ""
    }

    /**
     * Gets the name of the file without its extension.
     */
    fun getNameWithoutExtension(): String {
        // The remote name is only used while no file is set.
        return file?.nameWithoutExtension ?: remoteFileName ?: ""
    }

    /**
     * Gets the extension of the file.
     */
    fun getExtension(): String? {
        return file?.extension
    }

    /**
     * Gets the size of the file in bytes.
     */
    fun getSize(): Int {
        // A null file gives 0.
        return file?.length()?.toInt() ?: 0
    }

    /**
     * Gets the Base64 string of the file.
     */
    fun getBase64(): String {
        // Reads the whole file into memory once; the cached value is never cleared, even after
        // setDownloadedFile.
        return _base64 ?: Base64.encodeToString(Files.readAllBytes(getPath()), Base64.NO_WRAP)
            .also {
                _base64 = it
            }
    }

    /**
     * Gets the Data URI of the file.
     */
    fun getBase64DataUri(): String {
        return when (getType()) {
            // Every IMAGE is labelled as JPEG, whatever its real format.
            FileType.IMAGE -> "data:image/jpeg;base64,"
            FileType.PDF -> "data:application/pdf;base64,"
        } + getBase64()
    }

    /**
     * Gets the Base64 size of the file in bytes.
     * The Base64 size is always ~34% bigger than the file's data.
     */
    fun getBase64Size(): Int {
        // Estimate of the 4/3 growth: 1000 bytes gives 1340, while the exact NO_WRAP length is
        // 1336.
        return (this.getSize() * 1.34).toInt()
    }
}
