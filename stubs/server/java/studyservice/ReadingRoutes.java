package studyservice;

/**
 * Routes of reading analysis: books, chapters, topics, answers and history (jobs D3-D4 of JOBS.md). Still empty: that area's developer registers its paths here,
 * for example router.get("/api/courseindex", request -> ...), and adds its data to data.json.
 */
final class ReadingRoutes {
	private ReadingRoutes() {
	}

	static void register(Router router) {
	}
}
