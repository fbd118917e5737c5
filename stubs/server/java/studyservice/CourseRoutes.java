package studyservice;

/**
 * Routes of courses, tutors, forecast articles, web pages and study abroad (jobs C1-C8 of JOBS.md). Still empty: that area's developer registers its paths here,
 * for example router.get("/api/courseindex", request -> ...), and adds its data to data.json.
 */
final class CourseRoutes {
	private CourseRoutes() {
	}

	static void register(Router router) {
	}
}
