package technology.cariad.cat.httpclient

import android.net.Uri
import okio.Source

/**
 * HTTP response carrying its body as an okio [Source]
 */

class SourceHttpResponse(
  url: Uri,
  status: HttpStatus,
  headers: Map<Header, String>,
  val source: Source?
) : HttpResponse(
  url,
  status,
  headers,
  null
)
