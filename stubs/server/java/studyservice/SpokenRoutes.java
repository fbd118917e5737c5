package studyservice;

/**
 * Routes of speaking practice: topics, recordings, exam sites and recalls (jobs S1-S8 of JOBS.md). Still empty: that area's developer registers its paths here,
 * for example router.get("/api/courseindex", request -> ...), and adds its data to data.json.
 */
final class SpokenRoutes {
	private SpokenRoutes() {
	}

	static void register(Router router) {
	}
}
