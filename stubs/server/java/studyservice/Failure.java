package studyservice;

/**
 * Ends a request with the service's error answer {e, m}. Most failures answer HTTP 200, so the
 * screens show m; a status of 400 and up reaches the app's onFailure instead.
 */
public final class Failure extends RuntimeException {
	/** The e of the not-signed-in answer. */
	public static final String NOT_SIGNED_IN = "1003";

	final int status;
	final String code;

	/** e = "1001" (any refusal), HTTP 200. */
	public Failure(String message) {
		this(200, "1001", message);
	}

	public Failure(String code, String message) {
		this(200, code, message);
	}

	public Failure(int status, String code, String message) {
		super(message);
		this.status = status;
		this.code = code;
	}
}
