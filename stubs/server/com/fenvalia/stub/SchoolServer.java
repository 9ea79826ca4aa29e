// Stand-in for the school's server, which is not part of this app: a small HTTP server on the
// loopback address that answers the app's calls (POST /api/<method>) from its own data, loaded
// fresh from stubs/seed.json for each instance, and serves the files under stubs/files.
package com.fenvalia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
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
}
