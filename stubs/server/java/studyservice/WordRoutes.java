package studyservice;

/**
 * Routes of words: placement test, study, plan, ranks, report form and game (jobs W1-W7 of JOBS.md). Still empty: that area's developer registers its paths here,
 * for example router.get("/api/courseindex", request -> ...), and adds its data to data.json.
 */
final class WordRoutes {
	private WordRoutes() {
	}

	static void register(Router router) {
	}
}
