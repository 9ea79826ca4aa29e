// Stand-in for the school's server, which is not part of this app: a small HTTP server on the
// loopback address that answers the app's calls (POST /api/<method>) from its own data, loaded
// fresh from stubs/seed.json for each instance, and serves the files under stubs/files.
package com.fenvalia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class SchoolServer {
    static final Path SEED = Paths.get("stubs/seed.json");
    static final Path FILES = Paths.get("stubs/files");
    static final List<String> DAYS = Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday");

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Function<JsonObject, JsonObject>> calls = new HashMap<>();

    private SchoolServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(SEED)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::answerCall);
        http.createContext("/", this::serveFile);
        calls.put("getFreeTeachers", this::getFreeTeachers);
        calls.put("getWorkSeens", this::getWorkSeens);
        calls.put("getScheduleAttendees", this::getScheduleAttendees);
        calls.put("getClassResults", body -> classResults(body, false));
        calls.put("getTermClassResults", body -> classResults(body, true));
        calls.put("getTestResults", body -> testResults(body, false));
        calls.put("getTermTestResults", body -> testResults(body, true));
        calls.put("getTimetable", this::getTimetable);
        calls.put("getStudentTimetable", this::getStudentTimetable);
        calls.put("getClassList", this::getClassList);
        calls.put("getWork", this::getWork);
        calls.put("getWorks", this::getWorks);
        calls.put("getPreviousWorks", this::getPreviousWorks);
        calls.put("getPendingWorks", this::getPendingWorks);
        calls.put("markWorkSeen", this::markWorkSeen);
        calls.put("approveWork", body -> setWork(body, "ApprovalStatus", new JsonPrimitive(1)));
        calls.put("rejectWork", body -> setWork(body, "ApprovalStatus", new JsonPrimitive(2)));
        calls.put("updateWorkDescription", body -> setWork(body, "Description", body.get("Description")));
        calls.put("enableComments", body -> setWork(body, "IsCommentEnabled", new JsonPrimitive(true)));
        calls.put("deleteWork", body -> delete("Works", "WorkId", number(body, "WorkId"), "Work not found."));
        calls.put("getAudioUrl", this::getAudioUrl);
        calls.put("getNotice", this::getNotice);
        calls.put("getNotices", this::getNotices);
        calls.put("getAllNotices", body -> noticePage(body, n -> true));
        calls.put("getNoticesByUser", this::getNoticesByUser);
        calls.put("getNoticesByParent", this::getNoticesByParent);
        calls.put("markNoticeSeen", this::markNoticeSeen);
        calls.put("deleteNotice", body -> delete("Notices", "Id", number(body, "NoticeId"), "Notice not found."));
        calls.put("getComments", this::getComments);
        calls.put("addComment", this::addComment);
        calls.put("deleteComment", this::deleteComment);
        calls.put("deleteSubComment", this::deleteSubComment);
        calls.put("searchStudent", this::searchStudent);
        calls.put("getStudentList", this::getStudentList);
        calls.put("getNotifications", this::getNotifications);
        calls.put("markNotificationRead", this::markNotificationRead);
        calls.put("getTeacherWarningCards", body -> cards(body, c -> c.get("TeacherId").getAsString().equals(text(body, "Id"))));
        calls.put("getStudentWarningCards", body -> cards(body, c -> c.get("StudentId").getAsString().equals(text(body, "Id"))));
        calls.put("getIssueStudentWarningCards", body -> cards(body, c -> c.get("StudentId").getAsString().equals(text(body, "StudentId"))));
        calls.put("getWarningCardsByStudentId", body -> cards(body, c -> c.get("StudentId").getAsString().equals(text(body, "StudentId"))));
    }

    /** Starts on the given port, or on a free one when port is 0. */
    public static SchoolServer start(int port) throws IOException {
        SchoolServer server = new SchoolServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The seed's users: the sign-in stand-in copies one of them into the session. */
    JsonObject user(String role) {
        return first("Users", u -> u.get("Role").getAsString().equals(role));
    }

    JsonObject school() {
        return data.getAsJsonObject("School");
    }

    private void answerCall(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/api/".length());
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        Function<JsonObject, JsonObject> call = calls.get(method);
        if (call == null) {
            send(exchange, 404, "text/plain", ("No such call: " + method).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!method.equals("getAudioUrl") && first("Users", u -> u.get("Token").getAsString().equals(token)) == null) {
            send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer;
        synchronized (data) {
            answer = body.has("DbCon") && !text(body, "DbCon").equals(school().get("DbCon").getAsString())
                    ? failed("Unknown school database.") : call.apply(body);
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        Path file = FILES.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- helpers on the data ----

    static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A number the app sends as a number or as text; -1 when absent or not a number. */
    static int number(JsonObject body, String key) {
        try {
            return Integer.parseInt(text(body, key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    List<JsonObject> all(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (filter.test(row.getAsJsonObject())) rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    JsonObject first(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = all(table, filter);
        return rows.isEmpty() ? null : rows.get(0);
    }

    JsonObject byId(String table, String idKey, int id) {
        return first(table, row -> row.get(idKey).getAsInt() == id);
    }

    static JsonObject success(String key, JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", "Success");
        answer.addProperty("Message", "SUCCESS");
        if (key != null) answer.add(key, payload);
        return answer;
    }

    static JsonObject failed(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", "Failed");
        answer.addProperty("Message", message);
        return answer;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    // ---- timetable data ----

    /** A period joined with its class, subject and teacher. */
    JsonObject period(JsonObject period) {
        JsonObject row = period.deepCopy();
        JsonObject teacherClass = byId("TeacherClasses", "TeacherClassId", period.get("TeacherClassId").getAsInt());
        teacherClass.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        JsonObject teacher = byId("Teachers", "TeacherId", teacherClass.get("TeacherId").getAsInt());
        row.add("TeacherName", teacher.get("Name"));
        row.add("UserTeacherId", teacher.get("UserTeacherId"));
        row.add("ClassName", byId("Classes", "ClassId", teacherClass.get("ClassId").getAsInt()).get("ClassName"));
        row.add("Subject", byId("Subjects", "SubjectId", teacherClass.get("SubjectId").getAsInt()).get("Subject"));
        row.add("SubjectName", row.get("Subject"));
        return row;
    }

    List<JsonObject> periods(Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject period : all("Periods", p -> true)) {
            JsonObject row = period(period);
            if (filter.test(row)) rows.add(row);
        }
        return rows;
    }

    private JsonObject getFreeTeachers(JsonObject body) {
        int day = number(body, "Id");
        if (day < 1 || day > DAYS.size()) return failed("Unknown day.");
        String dayName = DAYS.get(day - 1);
        List<JsonObject> free = new ArrayList<>();
        for (JsonObject teacher : all("Teachers", t -> true)) {
            int id = teacher.get("TeacherId").getAsInt();
            if (periods(p -> p.get("Day").getAsString().equals(dayName) && p.get("TeacherId").getAsInt() == id).isEmpty()) {
                free.add(teacher);
            }
        }
        return success("FreeTeachersInfo", array(free));
    }

    // ---- who saw a work or attended a schedule ----

    /** The students of a class, each with the fields that record(student) gives. */
    private JsonArray classRecords(int classId, Function<JsonObject, JsonObject> record) {
        JsonArray rows = new JsonArray();
        for (JsonObject student : all("Students", s -> s.get("ClassId").getAsInt() == classId)) {
            JsonObject row = new JsonObject();
            row.add("StudentId", student.get("StudentId"));
            row.add("Name", student.get("Name"));
            JsonObject found = record.apply(student);
            if (found != null) {
                found.entrySet().stream().filter(e -> !e.getKey().endsWith("Id")).forEach(e -> row.add(e.getKey(), e.getValue()));
            }
            rows.add(row);
        }
        return rows;
    }

    private JsonObject getWorkSeens(JsonObject body) {
        int workId = number(body, "Id");
        JsonObject work = byId("Works", "WorkId", workId);
        if (work == null) return failed("Work not found.");
        int classId = byId("TeacherClasses", "TeacherClassId", work.get("TeacherClassId").getAsInt()).get("ClassId").getAsInt();
        return success("WorkSeens", classRecords(classId, student -> first("WorkSeens",
                s -> s.get("WorkId").getAsInt() == workId && s.get("StudentId").equals(student.get("StudentId")))));
    }

    private JsonObject getScheduleAttendees(JsonObject body) {
        int scheduleId = number(body, "Id");
        JsonObject schedule = byId("Schedules", "Id", scheduleId);
        if (schedule == null) return failed("Schedule not found.");
        return success("ScheduleAttends", classRecords(schedule.get("ClassId").getAsInt(), student -> first("ScheduleAttends",
                s -> s.get("ScheduleId").getAsInt() == scheduleId && s.get("StudentId").equals(student.get("StudentId")))));
    }

    // ---- test results ----

    private JsonObject result(JsonObject mark, boolean withStudent) {
        JsonObject test = byId("Tests", "TestId", mark.get("TestId").getAsInt());
        JsonObject row = new JsonObject();
        row.add("TestName", test.get("TestName"));
        row.add("Date", test.get("Date"));
        if (withStudent) row.add("StudentName", byId("Students", "StudentId", mark.get("StudentId").getAsInt()).get("Name"));
        row.addProperty("Marks", mark.get("Marks").getAsInt() + "/" + test.get("MaxMarks").getAsInt());
        return row;
    }

    private List<JsonObject> marks(int classId, int subjectId, boolean term, Predicate<JsonObject> markFilter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject test : all("Tests", t -> t.get("ClassId").getAsInt() == classId
                && t.get("SubjectId").getAsInt() == subjectId && t.get("Term").getAsBoolean() == term)) {
            rows.addAll(all("Marks", m -> m.get("TestId").equals(test.get("TestId")) && markFilter.test(m)));
        }
        return rows;
    }

    private JsonObject classResults(JsonObject body, boolean term) {
        JsonObject schoolClass = byId("Classes", "ClassId", number(body, "ClassId"));
        JsonObject subject = byId("Subjects", "SubjectId", number(body, "SubjectId"));
        if (schoolClass == null || subject == null) return failed("Class or subject not found.");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mark : marks(schoolClass.get("ClassId").getAsInt(), subject.get("SubjectId").getAsInt(), term, m -> true)) {
            rows.add(result(mark, true));
        }
        return success("ClassResults", array(rows));
    }

    private JsonObject testResults(JsonObject body, boolean term) {
        JsonObject student = byId("Students", "StudentId", number(body, "StudentId"));
        JsonObject subject = byId("Subjects", "SubjectId", number(body, "SubjectId"));
        if (student == null || subject == null) return failed("Student or subject not found.");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mark : marks(student.get("ClassId").getAsInt(), subject.get("SubjectId").getAsInt(), term,
                m -> m.get("StudentId").equals(student.get("StudentId")))) {
            rows.add(result(mark, false));
        }
        return success("ListOfAllTest", array(rows));
    }

    // ---- timetables ----

    /** A period as both timetable screens read it: its start time and the options it offers. */
    private JsonObject timetableRow(JsonObject period) {
        period.addProperty("StartTime", period.get("TimeSlot").getAsString().split("-")[0]);
        JsonArray options = new JsonArray();
        for (int option = 1; option <= 8; option++) options.add(option);
        period.add("Options", options);
        return period;
    }

    private JsonObject timetable(Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject period : periods(filter)) rows.add(timetableRow(period));
        return success("TimeTableData", array(rows));
    }

    private JsonObject getTimetable(JsonObject body) {
        if (body.has("TeacherId")) {
            int teacherId = number(body, "TeacherId");
            if (byId("Teachers", "TeacherId", teacherId) == null) return failed("Teacher not found.");
            return timetable(p -> p.get("TeacherId").getAsInt() == teacherId);
        }
        int classId = number(body, "ClassId");
        if (byId("Classes", "ClassId", classId) == null) return failed("Class not found.");
        return timetable(p -> p.get("ClassId").getAsInt() == classId);
    }

    private JsonObject getStudentTimetable(JsonObject body) {
        int classId = number(body, "ClassId");
        JsonObject student = byId("Students", "StudentId", number(body, "StudentId"));
        if (student == null || student.get("ClassId").getAsInt() != classId) return failed("Student not found in this class.");
        return timetable(p -> p.get("ClassId").getAsInt() == classId);
    }

    /** All classes, or (for a teacher's user id) the classes that teacher coordinates. */
    private JsonObject getClassList(JsonObject body) {
        int userId = number(body, "Id");
        if (userId == -1) return success("Classes", array(all("Classes", c -> true)));
        JsonObject teacher = first("Teachers", t -> t.get("UserTeacherId").getAsInt() == userId);
        if (teacher == null) return failed("Teacher not found.");
        List<JsonObject> classes = all("Classes", c -> !all("TeacherClasses", tc -> tc.get("TeacherId").equals(teacher.get("TeacherId"))
                && tc.get("ClassId").equals(c.get("ClassId")) && tc.get("IsClassCoordinator").getAsBoolean()).isEmpty());
        return success("Classes", array(classes));
    }

    // ---- works ----

    static Date date(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A work as the app reads it: with its subject, teacher and class, and, for a student, whether it was submitted. */
    private JsonObject work(JsonObject work, String studentId) {
        JsonObject row = work.deepCopy();
        JsonObject teacherClass = byId("TeacherClasses", "TeacherClassId", work.get("TeacherClassId").getAsInt());
        row.add("Subject", byId("Subjects", "SubjectId", teacherClass.get("SubjectId").getAsInt()).get("Subject"));
        row.add("Teacher", byId("Teachers", "TeacherId", teacherClass.get("TeacherId").getAsInt()).get("Name"));
        row.add("ClassName", byId("Classes", "ClassId", teacherClass.get("ClassId").getAsInt()).get("ClassName"));
        JsonObject seen = first("WorkSeens", w -> w.get("WorkId").equals(work.get("WorkId")) && w.get("StudentId").getAsString().equals(studentId));
        row.addProperty("IsWorkSubmitted", seen != null && seen.has("IsSubmitted") && seen.get("IsSubmitted").getAsBoolean());
        return row;
    }

    /** The items after the one whose id is ChunkStart (-1: from the first), newest first, ChunkSize at most. */
    private static JsonArray page(List<JsonObject> items, String idKey, JsonObject body) {
        items.sort(Comparator.comparingInt((JsonObject item) -> item.get(idKey).getAsInt()).reversed());
        int start = number(body, "ChunkStart");
        int from = 0;
        if (start != -1) {
            while (from < items.size() && items.get(from).get(idKey).getAsInt() != start) from++;
            from++;
        }
        return array(items.subList(Math.min(from, items.size()), Math.min(from + number(body, "ChunkSize"), items.size())));
    }

    private int classOfWork(JsonObject work) {
        return byId("TeacherClasses", "TeacherClassId", work.get("TeacherClassId").getAsInt()).get("ClassId").getAsInt();
    }

    private JsonObject getWork(JsonObject body) {
        JsonObject work = byId("Works", "WorkId", number(body, "WorkId"));
        return work == null ? failed("Work not found.") : success("Work", work(work, text(body, "StudentId")));
    }

    /** A student's approved works given up to the effective date, newest first. */
    private List<JsonObject> studentWorks(JsonObject student, Date until, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject work : all("Works", w -> w.get("ApprovalStatus").getAsInt() == 1 && classOfWork(w) == student.get("ClassId").getAsInt()
                && !date("MM/dd/yyyy HH:mm:ss", w.get("StartDate").getAsString()).after(until))) {
            JsonObject row = work(work, student.get("StudentId").getAsString());
            if (filter.test(row)) rows.add(row);
        }
        return rows;
    }

    private JsonObject getWorks(JsonObject body) {
        JsonObject student = byId("Students", "StudentId", number(body, "StudentId"));
        Date until = date("MMM dd, yyyy", text(body, "EffectiveDate"));
        if (student == null || until == null) return failed("Student or date not found.");
        return success("Works", page(studentWorks(student, until, w -> true), "WorkId", body));
    }

    private JsonObject getPendingWorks(JsonObject body) {
        JsonObject student = byId("Students", "StudentId", number(body, "StudentId"));
        Date until = date("MMM dd, yyyy", text(body, "EffectiveDate"));
        if (student == null || until == null) return failed("Student or date not found.");
        JsonObject report = new JsonObject();
        report.add("Works", array(studentWorks(student, until, w -> !w.get("IsWorkSubmitted").getAsBoolean())));
        return success("DayReport", report);
    }

    private JsonObject getPreviousWorks(JsonObject body) {
        int teacherClassId = number(body, "TeacherClassId");
        if (byId("TeacherClasses", "TeacherClassId", teacherClassId) == null) return failed("Class not found.");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject work : all("Works", w -> w.get("TeacherClassId").getAsInt() == teacherClassId)) rows.add(work(work, ""));
        return success("PrevWorks", page(rows, "WorkId", body));
    }

    private JsonObject markWorkSeen(JsonObject body) {
        int workId = number(body, "WorkId");
        if (byId("Works", "WorkId", workId) == null) return failed("Work not found.");
        if (first("WorkSeens", w -> w.get("WorkId").getAsInt() == workId && w.get("StudentId").getAsString().equals(text(body, "StudentId"))) == null) {
            JsonObject seen = new JsonObject();
            seen.addProperty("WorkId", workId);
            seen.addProperty("StudentId", number(body, "StudentId"));
            seen.addProperty("SeenAt", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH).format(new Date()));
            data.getAsJsonArray("WorkSeens").add(seen);
        }
        return success(null, null);
    }

    private JsonObject setWork(JsonObject body, String key, JsonElement value) {
        JsonObject work = byId("Works", "WorkId", body.has("WorkId") ? number(body, "WorkId") : number(body, "Id"));
        if (work == null) return failed("Work not found.");
        work.add(key, value);
        return success(null, null);
    }

    private JsonObject delete(String table, String idKey, int id, String notFound) {
        JsonObject row = byId(table, idKey, id);
        if (row == null) return failed(notFound);
        data.getAsJsonArray(table).remove(row);
        return success(null, null);
    }

    /** The URL of a work's audio file that this server serves. */
    private JsonObject getAudioUrl(JsonObject body) {
        String path = "WorkImages/" + text(body, "SchoolCode") + "/" + text(body, "FileName");
        if (!Files.isRegularFile(FILES.resolve(path))) return failed("File not found.");
        JsonObject answer = success(null, null);
        answer.addProperty("Message", url() + path);
        return answer;
    }

    // ---- notices ----

    /** A notice as the app reads it, with its recipients. */
    private JsonObject notice(JsonObject notice) {
        JsonObject row = notice.deepCopy();
        Predicate<JsonObject> to;
        switch (notice.get("EntityFor").getAsString()) {
            case "class":
                to = s -> s.get("ClassId").equals(notice.get("ClassId"));
                break;
            case "Student":
                to = s -> s.get("StudentId").equals(notice.get("StudentId"));
                break;
            default:
                to = s -> false;
        }
        JsonArray recipients = new JsonArray();
        for (JsonObject student : all("Students", to)) {
            JsonObject recipient = new JsonObject();
            recipient.add("Name", student.get("Name"));
            recipient.add("Picture", student.has("Picture") ? student.get("Picture") : new JsonPrimitive(""));
            recipients.add(recipient);
        }
        row.add("Recipients", recipients);
        return row;
    }

    /** Whether a notice reaches a student: the whole school, the student's class, or the student. */
    private static boolean reaches(JsonObject notice, JsonObject student) {
        switch (notice.get("EntityFor").getAsString()) {
            case "class":
                return notice.get("ClassId").equals(student.get("ClassId"));
            case "Student":
                return notice.get("StudentId").equals(student.get("StudentId"));
            default:
                return true;
        }
    }

    private JsonObject noticePage(JsonObject body, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : all("Notices", filter)) rows.add(notice(notice));
        return success("ShowNotices", page(rows, "Id", body));
    }

    private JsonObject getNoticesByUser(JsonObject body) {
        int userId = number(body, "UserId");
        int teacherClassId = number(body, "TeacherClassId");
        return noticePage(body, n -> n.get("CreatedBy").getAsInt() == userId
                && (teacherClassId <= 0 || n.get("TeacherClassId").getAsInt() == teacherClassId));
    }

    private JsonObject getNoticesByParent(JsonObject body) {
        List<JsonObject> children = all("Students", s -> s.get("ParentId").getAsString().equals(text(body, "Id")));
        if (children.isEmpty()) return failed("Parent not found.");
        return noticePage(body, n -> children.stream().anyMatch(child -> reaches(n, child)));
    }

    private JsonObject getNotices(JsonObject body) {
        JsonObject student = byId("Students", "StudentId", number(body, "StudentId"));
        Date until = date("MMM dd, yyyy", text(body, "EffectiveDate"));
        if (student == null || until == null) return failed("Student or date not found.");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : all("Notices", n -> reaches(n, student) && n.has("Date") && !date("MM/dd/yyyy", n.get("Date").getAsString()).after(until))) {
            rows.add(notice(notice));
        }
        return success("Notices", page(rows, "Id", body));
    }

    private JsonObject getNotice(JsonObject body) {
        JsonObject notice = byId("Notices", "Id", number(body, "NoticeId"));
        return notice == null ? failed("Notice not found.") : success("Notice", notice(notice));
    }

    private JsonObject markNoticeSeen(JsonObject body) {
        if (byId("Notices", "Id", number(body, "NoticeId")) == null) return failed("Notice not found.");
        JsonObject seen = new JsonObject();
        seen.addProperty("NoticeId", number(body, "NoticeId"));
        seen.addProperty("Id", text(body, "Id"));
        data.getAsJsonArray("NoticeSeens").add(seen);
        return success(null, null);
    }

    // ---- comments ----

    private JsonObject person(String userId) {
        JsonObject person = first("People", p -> p.get("UserId").getAsString().equals(userId));
        JsonObject details = new JsonObject();
        details.add("Name", person == null ? new JsonPrimitive("") : person.get("Name"));
        details.add("PhotoPath", person == null ? new JsonPrimitive("") : person.get("PhotoPath"));
        return details;
    }

    /** The comments on a work or notice; a parent sees the public ones and their own. */
    private JsonObject getComments(JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonObject comment : all("Comments", c -> c.get("On").getAsString().equalsIgnoreCase(text(body, "CommentOn"))
                && c.get("ItemId").getAsInt() == number(body, "Id")
                && (number(body, "UserTypeId") != 2 || c.get("IsPublic").getAsBoolean() || c.get("UserId").getAsString().equals(text(body, "LoggedInId"))))) {
            JsonObject row = new JsonObject();
            row.add("Id", comment.get("Id"));
            row.add("CommentText", comment.get("CommentText"));
            row.add("Date", comment.get("Date"));
            row.add("UserDetails", person(comment.get("UserId").getAsString()));
            JsonArray replies = new JsonArray();
            for (JsonElement reply : comment.getAsJsonArray("Replies")) {
                JsonObject subComment = new JsonObject();
                subComment.add("SubId", reply.getAsJsonObject().get("SubId"));
                subComment.add("SubCommentText", reply.getAsJsonObject().get("SubCommentText"));
                subComment.add("SubUserDetails", person(reply.getAsJsonObject().get("UserId").getAsString()));
                replies.add(subComment);
            }
            row.add("Reply", replies);
            rows.add(row);
        }
        return success("Comments", rows);
    }

    private int nextCommentId = 100;

    private JsonObject addComment(JsonObject body) {
        if (text(body, "Comment").trim().isEmpty()) return failed("Comment is empty.");
        JsonObject comment = new JsonObject();
        comment.addProperty("Id", String.valueOf(nextCommentId++));
        comment.addProperty("On", text(body, "CommentOn"));
        comment.addProperty("ItemId", number(body, "Id"));
        comment.addProperty("UserId", text(body, "LoggedInId"));
        comment.addProperty("IsPublic", Boolean.parseBoolean(text(body, "IsPublic")));
        comment.addProperty("CommentText", text(body, "Comment"));
        comment.addProperty("Date", new SimpleDateFormat("MMM dd yyyy  hh:mma", Locale.ENGLISH).format(new Date()));
        comment.add("Replies", new JsonArray());
        data.getAsJsonArray("Comments").add(comment);
        return success(null, null);
    }

    private JsonObject deleteComment(JsonObject body) {
        JsonObject comment = first("Comments", c -> c.get("Id").getAsString().equals(text(body, "CommentId")));
        if (comment == null) return failed("Comment not found.");
        data.getAsJsonArray("Comments").remove(comment);
        return success(null, null);
    }

    private JsonObject deleteSubComment(JsonObject body) {
        for (JsonObject comment : all("Comments", c -> true)) {
            for (JsonElement reply : comment.getAsJsonArray("Replies")) {
                if (reply.getAsJsonObject().get("SubId").getAsString().equals(text(body, "SubCommentId"))) {
                    comment.getAsJsonArray("Replies").remove(reply);
                    return success(null, null);
                }
            }
        }
        return failed("Comment not found.");
    }

    // ---- students ----

    /** Students whose name holds the text; a teacher (TeacherId not -1) finds only those of the classes they teach. */
    private JsonObject searchStudent(JsonObject body) {
        String query = text(body, "Searchstring").toLowerCase(Locale.ENGLISH);
        int teacherId = number(body, "TeacherId");
        return success("Students", array(all("Students", s -> s.get("Name").getAsString().toLowerCase(Locale.ENGLISH).contains(query)
                && (teacherId == -1 || first("TeacherClasses", tc -> tc.get("TeacherId").getAsInt() == teacherId
                && tc.get("ClassId").equals(s.get("ClassId"))) != null))));
    }

    private JsonObject getStudentList(JsonObject body) {
        int classId = number(body, "ClassId");
        if (byId("Classes", "ClassId", classId) == null) return failed("Class not found.");
        List<JsonObject> students = all("Students", s -> s.get("ClassId").getAsInt() == classId);
        students.sort(text(body, "SortBy").equals("Name") ? Comparator.comparing((JsonObject s) -> s.get("Name").getAsString())
                : Comparator.comparingInt((JsonObject s) -> s.get("RollNo").getAsInt()));
        return success("Students", array(students));
    }

    // ---- notifications ----

    private JsonObject getNotifications(JsonObject body) {
        int status = number(body, "StatusId");
        int category = number(body, "CategoryId");
        return success("RetreiveNotification", page(all("Notifications", n -> n.get("UserId").getAsString().equals(text(body, "UserId"))
                && (status == -1 || n.get("IsRead").getAsBoolean() == (status == 1))
                && (category == -1 || n.get("Category").getAsInt() == category)), "Id", body));
    }

    private JsonObject markNotificationRead(JsonObject body) {
        JsonObject notification = byId("Notifications", "Id", number(body, "Id"));
        if (notification == null) return failed("Notification not found.");
        notification.addProperty("IsRead", true);
        return success(null, null);
    }

    // ---- warning and appreciation cards ----

    private JsonObject cards(JsonObject body, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject card : all("WarningCards", c -> c.get("CardType").getAsString().equals(text(body, "CardType")) && filter.test(c))) {
            JsonObject row = card.deepCopy();
            JsonObject student = byId("Students", "StudentId", card.get("StudentId").getAsInt());
            row.add("StudentName", student.get("Name"));
            row.add("ClassName", byId("Classes", "ClassId", student.get("ClassId").getAsInt()).get("ClassName"));
            row.add("TeacherName", byId("Teachers", "TeacherId", card.get("TeacherId").getAsInt()).get("Name"));
            rows.add(row);
        }
        return success("WarningCards", array(rows));
    }
}
