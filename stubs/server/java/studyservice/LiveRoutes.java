package studyservice;

/**
 * Routes of live classes: schedule, detail, classroom, rewards and check-in (jobs D1-D2 of JOBS.md). Still empty: that area's developer registers its paths here,
 * for example router.get("/api/courseindex", request -> ...), and adds its data to data.json.
 */
final class LiveRoutes {
	private LiveRoutes() {
	}

	static void register(Router router) {
	}
}
