package studyservice;

/**
 * Routes of listening corpora and the IELTS test (jobs L1, T1-T2 of JOBS.md). Still empty: that area's developer registers its paths here,
 * for example router.get("/api/courseindex", request -> ...), and adds its data to data.json.
 */
final class ListeningRoutes {
	private ListeningRoutes() {
	}

	static void register(Router router) {
	}
}
