package com.lorderel.function.connect;

/**
 * Request kinds of HttpConnect; each decides the body, the headers and how the answer is decoded.
 */
public class ContentType {
	/** Talent API: encrypted JSON body. */
	public final static int CT_JSON = 1;
	/** Job API: form body "actionfun=...". */
	public final static int CT_URLENCODE = 2;
	/** Multipart file upload. */
	public final static int CT_UPLOADFILE = 3;
	/** GET of a Google geocode URL. */
	public final static int CT_GOOGLE_GPS = 4;
	/** App API: GET with the data appended to the URL. */
	public final static int CT_JSON_NEW = 5;
	/** App API: POST of a JSON body. */
	public final static int CT_JSON_NEW_POST = 6;
	/** C-Star API: form body "code=...". */
	public final static int CT_JOB_NINE_STAR = 7;
	/** C-Star API with a Bearer token header. */
	public final static int CT_JOB_NINE_STAR_H = 8;
}
