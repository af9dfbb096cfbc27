/*
 * The school server stand-in. The school's web service can't be had here, so this small HTTP server
 * (the JDK's com.sun.net.httpserver) answers every endpoint that
 * com.telvifen.parent.common.ServiceConfig names ("Parent/<Name>", form posts, multipart for
 * uploads) with the JSON envelope that the app's callers parse: Success, Message, Result,
 * SyncDateTime and the extra keys some callers read. Every answer is computed from the data files in
 * stubs/server/data/ (one JSON array of records per kind) and from the posted parameters: the parent
 * and child, the record, the page index, the last sync time, the month. What the app sends is kept in
 * memory and written to a run-time folder (default target/server-state), never to the data files.
 * Files (attachments, receipts, report cards, photos, logos) are served under /files/ from that
 * folder and from stubs/server/files/. Data strings may hold ${today+N} or ${today-N|pattern} (a
 * date relative to the day the server starts) and ${base} (this server's own URL, filled in per
 * answer). Fields starting with "_" (_Guid, _Password, _Modified, _Deleted) stay on the server.
 *
 * Run: java -cp target/classes:<gson jar> server.SchoolServer [port, default 8765] [state folder]
 * Tests: SchoolServer server = SchoolServer.start(0); ... server.url(); ... server.stop();
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {

    static final int PAGE_SIZE = 10;
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    static final String[] VEHICLE = {"VehicleType", "ComingVehicleNumber", "ComingPickTime", "ComingPickupPoint",
            "GoingVehicleType", "GoingVehicleNumber", "GoingDropTime", "GoingDropPoint"};
    /** Attendance status and the stem of its count keys (YearXDays, TotalXDays). */
    static final String[][] STATUSES = {{"Present", "Present"}, {"Absent", "Absent"}, {"Late", "Late"},
            {"Leave", "Leave"}, {"HalfDay", "Half"}, {"OnDuty", "OnDuty"}};
    /** Kind of record: id field, date field (newest first, month views), end of its span, favourite Module. */
    static final String[][] KINDS = {
            {"notification", "NotificationId", "NotificationDate", "", ""},
            {"homework", "HomeworkId", "HomeworkDate", "", "Homework"},
            {"assignment", "AssignmentId", "SubmissionDate", "", "Assignment"},
            {"syllabus", "SyllabusId", "SyllabusDate", "", "Syllabus"},
            {"achievement", "AchievementId", "AchievementDate", "", "Achievement"},
            {"consent", "ConsentId", "AddedOn", "", "Consent"},
            {"gallery", "GalleryId", "GalleryDate", "", "Gallery"},
            {"event", "EventId", "EventStartDate", "EventEndDate", "SchoolEvent"},
            {"holiday", "HolidayId", "StudentHolidayFromDate", "StudentHolidayToDate", ""},
            {"food", "FoodId", "FoodDate", "", ""},
            {"attendance", "AttendanceId", "Date", "", ""},
            {"leave", "LeaveId", "AddedOn", "", "StudentLeave"},
            {"messagetoschool", "ParentQueryId", "Date", "", ""},
            {"document", "StudentDocumentId", "AddedOn", "", ""},
            {"examschedule", "ExamScheduleId", "ExamDate", "", ""},
            {"exam", "ExamId", "ResultDate", "", ""},
            {"reportcard", "ReportCard_Id", "CreatedDateTime", "", ""},
            {"feespending", "FeesTermId", "", "", ""},
            {"feespaid", "FeesCollectionId", "PaymentDate", "", ""},
            {"admissionrequest", "AdmissionRequestId", "RequestOn", "", ""},
            {"box", "FavouriteId", "NotificationDate", "", ""},
    };

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, List<JsonObject>> data = new HashMap<>();
    final Map<String, Handler> routes = new HashMap<>();
    final File home, state;
    final String started = now();
    final Random random = new Random();
    HttpServer http;

    interface Handler {
        JsonObject handle(Req r) throws IOException;
    }

    /** Answers Success false with this Message ("Logout", "Access Denied", "Not Found", ...). */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    public static SchoolServer start(int port) throws IOException {
        Path target = Files.createDirectories(Paths.get("target"));
        return start(port, Files.createTempDirectory(target, "server-state-").toFile());
    }

    public static SchoolServer start(int port, File state) throws IOException {
        SchoolServer server = new SchoolServer(new File(System.getProperty("school.server.home", "stubs/server")), state);
        server.http = HttpServer.create(new InetSocketAddress(port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, new File(args.length > 1 ? args[1] : "target/server-state"));
        System.out.println("School server stand-in at " + server.url() + ", state in " + server.state);
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    SchoolServer(File home, File state) throws IOException {
        this.home = home;
        this.state = state;
        Files.createDirectories(new File(state, "files").toPath());
        load(new File(home, "data"), true);
        load(state, false);
        routes();
    }

    void load(File dir, boolean relativeDates) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        for (File f : files == null ? new File[0] : files) {
            try (Reader in = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                    rows.add((relativeDates ? dates(e) : e).getAsJsonObject());
                }
                data.put(f.getName().replace(".json", ""), rows);
            }
        }
    }

    static final Pattern TODAY = Pattern.compile("\\$\\{today([+-]\\d+)?(?:\\|([^}]+))?}");

    static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(dates(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, dates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                m.appendReplacement(sb, day.format(DateTimeFormatter.ofPattern(m.group(2) == null ? "yyyy-MM-dd" : m.group(2))));
            }
            return new JsonPrimitive(m.appendTail(sb).toString());
        }
        return e;
    }

    void routes() {
        // sign-in, students, device, password
        on("LoginBoardWise LoginMobile", this::otp);
        on("LoginDetailsBoardWise LoginDetailsMobile LoginDetailsWithMobile LoginDetailsWithParent", this::students);
        on("DeviceRegister DeviceRegisterWithMobile", this::device);
        on("ChangePassword", this::changePassword);
        on("ForgotPassword", this::forgotPassword);
        // lists: a page (PageIndex), changes since the last sync (SyncDateTime), a month (Month, Year) or all
        on("DailyNotification DailyNotificationList", this::notifications);
        on("DailyMessages DailyMessagesSync", r -> list(r, "notification", o -> s(o, "NotificationType").equals("Message")));
        on("Homeworks HomeworksSync", r -> list(r, "homework", null));
        on("Assignments AssignmentsSync", r -> list(r, "assignment", null));
        on("Syllabus SyllabusSync", r -> list(r, "syllabus", null));
        on("Achievements AchievementsSync", r -> list(r, "achievement", null));
        on("Achievers", r -> list(r, "achiever", null));
        on("Consents ConsentsSync", r -> list(r, "consent", null));
        on("Leaves LeavesSync", r -> list(r, "leave", null));
        on("MessagesToSchool MessagesToSchoolSync", r -> list(r, "messagetoschool", null));
        on("AdmissionRequests AdmissionRequestsSync", r -> list(r, "admissionrequest", null));
        on("Documents DocumentsSync", r -> list(r, "document", null));
        on("Box BoxSync", r -> list(r, "box", null));
        on("SubjectTeachers SubjectTeachersSync", r -> list(r, "teacher", null));
        on("Electures ElecturesSync", r -> list(r, "electure", null));
        on("Admin", r -> list(r, "admin", null));
        on("Result", r -> list(r, "exam", null));
        on("ReportCardCollection", r -> list(r, "reportcard", null));
        on("ExamSchedule", r -> rename(list(r, "examschedule", null), "ResultExamSchedule", "ResultDeleteExamSchedule"));
        on("Events", r -> list(r, "event", null));
        on("Holidays", r -> rename(list(r, "holiday", null), "ResultHoliday", "ResultDeleteHoliday"));
        on("Foods", r -> rename(list(r, "food", null), "ResultFood", "ResultDeleteFood"));
        on("Galleries GalleriesSync", this::galleries);
        // the answer carries the school's details too: a school changed since the last sync time answers in full
        on("SchoolInformation", r -> put(rename(list(modified(r.board).compareTo(or(r.get("SyncDateTime"), "")) >= 0 ? r.drop("SyncDateTime") : r,
                "schoolinformation", null), "ResultSchoolInformation", "ResultDeleteSchoolInformation"), "ResultSchoolDetails", strip(r.board)));
        on("Attendance", this::attendance);
        on("Calendar", this::calendar);
        on("TimeTable", this::timeTable);
        // lists the callers replace whole, so the last sync time does not narrow them
        on("PaidFees", r -> list(r.drop("SyncDateTime"), "feespaid", null));
        on("PendingFees", r -> put(list(r.drop("SyncDateTime"), "feespending", null),
                "IsEnable", s(r.board, "IsEnable"), "IsSingle", s(r.board, "IsSingle")));
        on("PendingOtherFeesDetail", r -> list(r, "otherfees", null));
        on("Transports", r -> list(r.drop("SyncDateTime"), "transport", null));
        // lookups
        on("DocumentType", r -> list(r, "documenttype", null));
        on("GetClasses", r -> list(r, "class", null));
        on("GetRelation", r -> list(r, "relation", null));
        on("Occupations", r -> list(r, "occupation", null));
        on("VehicleTypes", r -> list(r, "vehicletype", null));
        on("GetCity", r -> search(r, "city", "City"));
        on("GetPincode", r -> search(r, "pincode", "Pincode"));
        on("Cast", r -> search(r, "cast", "Cast"));
        on("ReligionCastCategory", r -> put(ok(), "ResultReligion", array(rows("religion")), "ResultCastCategory", array(rows("castcategory"))));
        // one record
        on("HomeworkDetails", r -> detail(r, "homework"));
        on("AssignmentDetails", r -> detail(r, "assignment"));
        on("SyllabusDetails", r -> detail(r, "syllabus"));
        on("AchievementDetails", r -> detail(r, "achievement"));
        on("ConsentDetails", r -> detail(r, "consent"));
        on("LeaveDetails", r -> detail(r, "leave"));
        on("GalleryDetails", r -> detail(r, "gallery"));
        on("EventDetail", r -> detail(r, "event"));
        on("HolidayDetails", r -> detail(r, "holiday"));
        on("PendingFeesDetail", r -> detail(r, "feespending"));
        on("PaidFeesDetail", r -> detail(r, "feespaid"));
        on("StudentProfile", this::studentProfile);
        on("ParentProfile", r -> put(ok(), "Result", decorate("parents", r.parent, r), "SyncDateTime", now()));
        on("SelfTransports", this::selfTransport);
        // fees
        on("FeesSummary", r -> put(summary(r, "feespending", "FeesTermId", "FeesTerm", "FeesTerms", "FeesTypeandAmount"),
                "StudentDeactive", or(s(r.student(), "Deactive"), "0")));
        on("OtherFeesSummary", r -> summary(r, "otherfees", "FeesTypeIds", "FeesType", "FeesTypes", null));
        on("FeesReceipt", this::receipt);
        on("DeletePdf", r -> Files.deleteIfExists(new File(state, "files/" + new File(r.get("FileName")).getName()).toPath())
                ? put(ok(), "Message", "Deleted") : fail("Not Found"));
        // what the app sends
        on("AddLeave", this::addLeave);
        on("SendMessage", this::sendMessage);
        on("SaveDocument", this::saveDocument);
        on("SendAdmissionRequest AdmissionRequestWithoutLogin", this::admission);
        on("SendConsentAnswer", this::consentAnswer);
        on("SendVideoConfResponse", r -> {
            add("videoconfresponse", copy(new JsonObject(), r, "BoardId", "ParentId", "StudentId", "VideoConfId", "Status", "Date",
                    "StartTime", "EndTime"));
            return put(ok(), "Message", "Your response has been sent");
        });
        on("FavouriteNotification", this::favourite);
        on("ReadNotification", this::read);
        on("StudentProfilePage", this::studentUpdate);
        on("ParentProfilePage", this::parentUpdate);
        on("SelfTransportPage", this::selfTransportUpdate);
        on("StudentProfilePhoto", r -> photo(r, "students", r.student(), "StudentPhoto"));
        on("ParentProfilePhoto", r -> photo(r, "parents", r.parent, "ParentPhoto"));
    }

    void on(String names, Handler h) {
        for (String name : names.split(" ")) routes.put(name, h);
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out = null;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            if (path.startsWith("/files/")) {
                String name = new File(path).getName();
                File f = new File(state, "files/" + name);
                if (!f.isFile()) f = new File(home, "files/" + name);
                if (f.isFile()) {
                    out = Files.readAllBytes(f.toPath());
                    type = or(Files.probeContentType(f.toPath()), "application/octet-stream");
                }
            } else if (routes.containsKey(path.replaceFirst("^/Parent/", ""))) {
                Req r = new Req(ex);
                JsonObject res;
                synchronized (this) {
                    try {
                        r.resolve();
                        res = routes.get(path.replaceFirst("^/Parent/", "")).handle(r);
                    } catch (Fail f) {
                        res = fail(f.getMessage());
                        // StudentProfile's callers read the vehicle keys before they look at Message
                        if (path.endsWith("/StudentProfile")) {
                            for (String k : VEHICLE) res.addProperty(k, "");
                            res.addProperty("StudentVehicleSyncDateTime", "");
                        }
                    }
                }
                out = gson.toJson(res).replace("${base}", r.base).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = gson.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        if (out == null) {
            code = 404;
            out = gson.toJson(fail("Not Found")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** One request: its form fields (query string, form body or multipart fields), files, and who asks. */
    class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final String base;
        JsonObject parent, board;
        final List<JsonObject> students = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            base = "http://" + or(ex.getRequestHeaders().getFirst("Host"), "localhost:" + http.getAddress().getPort()) + "/";
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
                // The same fields also come in the query string, where free text is URL-encoded.
                Map<String, String> query = form(ex.getRequestURI().getRawQuery(), new HashMap<>());
                query.forEach((k, v) -> p.merge(k, v, (field, q) -> decode(field).equals(q) ? q : field));
            } else {
                form(ex.getRequestURI().getRawQuery(), p);
                form(new String(body, StandardCharsets.UTF_8), p);
            }
        }

        Map<String, String> form(String text, Map<String, String> into) {
            for (String pair : text == null ? new String[0] : text.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) into.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
            return into;
        }

        void multipart(byte[] body, String boundary) {
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!name.find()) continue;
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) files.put(file.group(1), bytes);
                else p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        /** Finds the parent and children the request names and checks its GUId (md5 of the parent's guid). */
        void resolve() {
            String guid = p.get("GUId");
            if (p.containsKey("ParentId") || guid != null) {
                parent = p.containsKey("ParentId") ? one("parents", "ParentId", p.get("ParentId"))
                        : one("parents", "MobileNumber", p.get("MobileNumber"));
                if (parent == null || guid != null && !md5(s(parent, "_Guid")).equals(guid)) throw new Fail("Logout");
            }
            String ids = or(p.get("StudentIds"), or(p.get("StudentId"), ""));
            for (String id : ids.split(",")) {
                if (id.isEmpty() || id.equals("0")) continue;
                JsonObject student = one("students", "StudentId", id);
                if (student == null || parent == null || !s(student, "ParentId").equals(s(parent, "ParentId"))) throw new Fail("Access Denied");
                students.add(student);
            }
            board = one("boards", "BoardId", or(p.get("BoardId"), s(student(), "BoardId")));
            if (board == null) board = rows("boards").get(0);
        }

        String get(String key) {
            return p.get(key);
        }

        boolean has(String key) {
            return p.containsKey(key);
        }

        Req drop(String key) {
            p.remove(key);
            return this;
        }

        JsonObject student() {
            return students.isEmpty() ? null : students.get(0);
        }

        /** Whether a record belongs to this board, parent, child or class (a field the record lacks doesn't narrow it). */
        boolean mine(JsonObject o) {
            return fits(o, "BoardId", board) && fits(o, "ParentId", parent)
                    && students.stream().anyMatch(st -> fits(o, "StudentId", st) && fits(o, "ClassDivisionId", st))
                    || students.isEmpty() && s(o, "StudentId").isEmpty() && s(o, "ClassDivisionId").isEmpty()
                    && fits(o, "BoardId", board) && fits(o, "ParentId", parent);
        }

        boolean fits(JsonObject o, String key, JsonObject owner) {
            return s(o, key).isEmpty() || s(o, key).equals(s(owner, key));
        }
    }

    // ---- sign-in

    JsonObject otp(Req r) throws IOException {
        String mobile = or(r.get("MobileNumber"), "");
        if (one("parents", "MobileNumber", mobile) == null) return fail("This mobile number is not registered with the school");
        // Seven digits: the app reads the code as the first seven characters of the SMS's last word.
        String code = String.valueOf(1000000 + random.nextInt(9000000));
        sms(mobile, "Your verification code is " + code);
        return put(ok(), "OTP", md5(code), "Message", "A verification code has been sent to " + mobile);
    }

    /** The SMS that can't be sent here: to the console and to sms.txt in the run-time folder. */
    void sms(String mobile, String text) throws IOException {
        String line = "SMS to " + mobile + ": " + text;
        System.out.println(line);
        Files.write(new File(state, "sms.txt").toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    JsonObject students(Req r) {
        String mobile = or(r.get("LoginId"), or(r.get("MobileNumber"), ""));
        JsonArray result = new JsonArray();
        for (JsonObject parent : rows("parents")) {
            if (r.parent != null ? parent != r.parent : !s(parent, "MobileNumber").equals(mobile)) continue;
            for (JsonObject st : rows("students")) {
                if (s(st, "ParentId").equals(s(parent, "ParentId"))) result.add(studentView(st));
            }
        }
        return result.size() == 0 ? fail("Not Found") : put(ok(), "Result", result);
    }

    /** A child with its board's name, logo, year, weekly off and menus (shown unless the board's data says not); each menu counts the unread notifications of its types. */
    JsonObject studentView(JsonObject st) {
        JsonObject view = strip(st), board = one("boards", "BoardId", s(st, "BoardId"));
        for (String k : new String[]{"BoardName", "SchoolLogo", "YearId", "WeeklyOff"}) view.add(k, board.get(k));
        for (String menuKind : new String[]{"SideMenu", "SubMenu", "OtherMenu"}) {
            JsonArray menus = new JsonArray();
            for (JsonElement e : board.getAsJsonArray(menuKind)) {
                JsonArray types = e.getAsJsonObject().getAsJsonArray("Types");
                long unread = rows("notification").stream().filter(n -> s(n, "StudentId").equals(s(st, "StudentId"))
                        && types != null && types.contains(n.get("NotificationType")) && !isRead(s(st, "ParentId"), s(n, "NotificationId"))).count();
                JsonElement show = e.getAsJsonObject().get("Show");
                menus.add(put(new JsonObject(), "Name", s(e.getAsJsonObject(), "Name"), "Show", show == null || show.getAsBoolean(),
                        "UnreadCount", String.valueOf(unread)));
            }
            view.add(menuKind, menus);
        }
        return view;
    }

    JsonObject device(Req r) {
        if (r.parent == null) throw new Fail("Logout");
        JsonObject device = put(new JsonObject(), "ParentId", s(r.parent, "ParentId"), "RegistrationId", or(r.get("RegistrationId"), ""));
        if (rows("device").stream().noneMatch(device::equals)) add("device", device);
        return put(ok(), "GUId", s(r.parent, "_Guid"));
    }

    JsonObject changePassword(Req r) {
        if (r.parent == null) throw new Fail("Logout");
        r.parent.addProperty("_Password", or(r.get("Password"), ""));
        touch("parents", r.parent);
        return put(ok(), "Message", "Your password has been changed");
    }

    JsonObject forgotPassword(Req r) throws IOException {
        for (JsonObject st : rows("students")) {
            JsonObject parent = one("parents", "ParentId", s(st, "ParentId"));
            if (s(st, "StudentGrNo").equalsIgnoreCase(or(r.get("GRNumber"), "")) && s(parent, "MobileNumber").equals(r.get("MobileNumber"))) {
                sms(r.get("MobileNumber"), "Your password is " + s(parent, "_Password"));
                return put(ok(), "Message", "Your password has been sent to your mobile number");
            }
        }
        return fail("GR number and mobile number do not match");
    }

    // ---- lists

    List<JsonObject> rows(String kind) {
        return data.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    static String[] kind(String kind) {
        for (String[] k : KINDS) if (k[0].equals(kind)) return k;
        return new String[]{kind, "", "", "", ""};
    }

    /** The records of a kind that this request may see and that fit its Status, RequestStatus or AchievementId, newest first. */
    List<JsonObject> visible(Req r, String kind, Predicate<JsonObject> extra) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows(kind)) {
            if (!r.mine(o) || extra != null && !extra.test(o)) continue;
            if (r.has("Status") && o.has("Status") && !s(o, "Status").equals(r.get("Status"))) continue;
            if (r.has("RequestStatus") && !s(o, "Status").equals(r.get("RequestStatus"))) continue;
            if (r.has("AchievementId") && !s(o, "AchievementId").equals(r.get("AchievementId"))) continue;
            list.add(o);
        }
        String date = kind(kind)[2];
        if (!date.isEmpty()) list.sort(Comparator.comparing((JsonObject o) -> sortKey(s(o, date))).reversed());
        return list;
    }

    /** Result (live records) and DeleteResult (deleted ones) for a page, a month, the changes since a sync time, or all. */
    JsonObject list(Req r, String kind, Predicate<JsonObject> extra) {
        List<JsonObject> live = new ArrayList<>(), gone = new ArrayList<>();
        for (JsonObject o : visible(r, kind, extra)) (o.has("_Deleted") ? gone : live).add(o);
        JsonObject res = ok();
        if (r.has("PageIndex")) {
            int from = Math.min(live.size(), (Math.max(1, number(r.get("PageIndex"))) - 1) * PAGE_SIZE);
            live = live.subList(from, Math.min(live.size(), from + PAGE_SIZE));
            if (live.isEmpty()) return fail("Not Found");
        } else if (r.has("Month")) {
            int year = number(r.get("Year")), month = number(r.get("Month"));
            live.removeIf(o -> !inMonth(kind, o, year, month));
            gone.removeIf(o -> !inMonth(kind, o, year, month));
            if (live.isEmpty()) res = fail("Not Found");
            res.add("WeeklyOff", weeklyOff(r));
        } else if (r.has("SyncDateTime")) {
            String since = r.get("SyncDateTime");
            live.removeIf(o -> modified(o).compareTo(since) < 0);
            gone.removeIf(o -> modified(o).compareTo(since) < 0);
            // no change since then: like an empty page
            if (live.isEmpty() && gone.isEmpty()) res = fail("Not Found");
        }
        return put(res, "Result", out(kind, live, r), "DeleteResult", out(kind, gone, r), "SyncDateTime", now());
    }

    JsonObject notifications(Req r) {
        String since = r.get("SyncDateTime");
        boolean changed = since != null && r.students.stream().anyMatch(st -> st.has("_Modified") && modified(st).compareTo(since) >= 0);
        return put(list(r, "notification", null), "IsChangeRights", changed ? 1 : 0);
    }

    /** Each album of the gallery becomes one GalleryPhoto per attachment. */
    JsonObject galleries(Req r) {
        JsonObject res = list(r, "gallery", null);
        for (String key : new String[]{"Result", "DeleteResult"}) {
            if (!res.has(key)) continue;
            JsonArray photos = new JsonArray();
            for (JsonElement e : res.getAsJsonArray(key)) {
                JsonObject album = e.getAsJsonObject();
                for (JsonElement a : album.getAsJsonArray("Attachment")) {
                    JsonObject photo = new JsonObject();
                    for (String k : new String[]{"GalleryId", "GalleryDate", "Description", "AttachmentPath", "IsSelfRead"}) {
                        photo.add(k, album.get(k));
                    }
                    photos.add(put(photo, "AttachmentId", s(album, "GalleryId") + "-" + photos.size(),
                            "Attachment", s(a.getAsJsonObject(), "AttachmentName")));
                }
            }
            res.add(key, photos);
        }
        return res;
    }

    /** The child's attendance of one month, with the counts of that month and of its year. */
    JsonObject attendance(Req r) {
        int year = number(r.get("Year")), month = number(r.get("Month"));
        List<JsonObject> inYear = new ArrayList<>(), inMonth = new ArrayList<>(), gone = new ArrayList<>();
        for (JsonObject o : visible(r, "attendance", null)) {
            LocalDate day = date(s(o, "Date"));
            if (day == null || day.getYear() != year) continue;
            if (o.has("_Deleted")) {
                if (day.getMonthValue() == month) gone.add(o);
            } else {
                inYear.add(o);
                if (day.getMonthValue() == month) inMonth.add(o);
            }
        }
        JsonObject res = inMonth.isEmpty() ? fail("Not Found") : ok();
        JsonObject counts = put(new JsonObject(), "TotalWotkingDays", String.valueOf(inMonth.size()));
        res.addProperty("YearWorkingDays", String.valueOf(inYear.size()));
        for (String[] st : STATUSES) {
            res.addProperty("Year" + st[1] + "Days", String.valueOf(inYear.stream().filter(o -> s(o, "Status").equals(st[0])).count()));
            counts.addProperty("Total" + st[1] + "Days", String.valueOf(inMonth.stream().filter(o -> s(o, "Status").equals(st[0])).count()));
        }
        List<JsonObject> holidays = new ArrayList<>(visible(r, "holiday", o -> !o.has("_Deleted") && inMonth("holiday", o, year, month)));
        return put(res, "MonthWorkingDays", counts, "Result", out("attendance", inMonth, r), "DatesData", out("attendance", inMonth, r),
                "DeleteResult", out("attendance", gone, r), "ResultHoliday", out("holiday", holidays, r),
                "ResultDeleteHoliday", new JsonArray(), "WeeklyOff", weeklyOff(r), "SyncDateTime", now());
    }

    /** The month's homework, assignments, exam schedules, holidays and events, as one Calender object. */
    JsonObject calendar(Req r) {
        JsonObject calendar = new JsonObject();
        boolean any = false;
        for (String[] part : new String[][]{{"homework", "Homework"}, {"assignment", "Assignment"}, {"examschedule", "ExamSchedule"},
                {"holiday", "Holiday"}, {"event", "Event"}}) {
            JsonObject month = list(r, part[0], null);
            any |= month.get("Success").getAsBoolean();
            calendar.add("Result" + part[1], month.get("Result"));
            calendar.add("ResultDelete" + part[1], month.get("DeleteResult"));
        }
        return put((any ? ok() : fail("Not Found")), "Result", calendar, "WeeklyOff", weeklyOff(r), "SyncDateTime", now());
    }

    /** The class's periods grouped by day (ResultMonday ... ResultSunday). */
    JsonObject timeTable(Req r) {
        JsonObject res = put(ok(), "Deactive", or(s(r.student(), "Deactive"), "0"));
        List<JsonObject> periods = visible(r, "timetable", null);
        periods.sort(Comparator.comparing(o -> number(s(o, "Number"))));
        for (String day : DAYS) {
            List<JsonObject> ofDay = new ArrayList<>(periods);
            ofDay.removeIf(o -> !s(o, "Day").equals(day));
            res.add("Result" + day, out("timetable", ofDay, r));
        }
        return put(res, "SyncDateTime", now());
    }

    JsonObject search(Req r, String kind, String field) {
        String text = or(r.get("SearchText"), "").toLowerCase();
        List<JsonObject> found = visible(r, kind, o -> s(o, field).toLowerCase().contains(text));
        return found.isEmpty() ? fail("Not Found") : put(ok(), "Result", out(kind, found, r));
    }

    // ---- one record

    JsonObject detail(Req r, String kind) {
        String id = or(r.get("NotificationDetailId"), or(r.get("HolidayId"), or(r.get("FeesTermId"), or(r.get("FeesCollectionId"), ""))));
        for (JsonObject o : visible(r, kind, o -> s(o, kind(kind)[1]).equals(id) && !o.has("_Deleted"))) {
            return put(ok(), "Result", decorate(kind, o, r));
        }
        return fail("Not Found");
    }

    JsonObject studentProfile(Req r) {
        JsonObject st = r.student();
        if (st == null) throw new Fail("Not Found");
        JsonObject res = put(ok(), "Result", decorate("students", st, r), "StudentVehicleSyncDateTime", vehicleTime(modified(st)));
        for (String k : VEHICLE) res.addProperty(k, s(st, k));
        return put(res, "SyncDateTime", now());
    }

    JsonObject selfTransport(Req r) {
        for (JsonObject o : visible(r, "selftransport", null)) {
            return put(ok(), "Result", decorate("selftransport", o, r), "StudentVehicleSyncDateTime", vehicleTime(modified(o)), "SyncDateTime", now());
        }
        return fail("Not Found");
    }

    /** A change time as the student profile reads StudentVehicleSyncDateTime: yyyy-MMM-dd HH:mm:ss, English months. */
    static String vehicleTime(String time) {
        return java.time.LocalDateTime.parse(time, DateTimeFormatter.ofPattern(TIME))
                .format(DateTimeFormatter.ofPattern("yyyy-MMM-dd HH:mm:ss", java.util.Locale.US));
    }

    /** FeesSummary and OtherFeesSummary: the chosen terms or fee types, their names and their total. */
    JsonObject summary(Req r, String kind, String idsKey, String nameField, String namesKey, String itemsField) {
        List<String> ids = Arrays.asList(or(r.get(idsKey), "").split(","));
        JsonArray result = new JsonArray();
        List<String> names = new ArrayList<>();
        double total = 0;
        for (JsonObject o : visible(r, kind, o -> ids.contains(s(o, kind.equals("otherfees") ? "FeesTypeId" : "FeesTermId")))) {
            names.add(s(o, nameField));
            total += Double.parseDouble(or(s(o, "Amount"), "0"));
            if (itemsField == null) result.add(strip(o));
            else result.addAll(o.getAsJsonArray(itemsField));
        }
        if (names.isEmpty()) return fail("Not Found");
        String amount = total == Math.floor(total) ? String.valueOf((long) total) : String.valueOf(total);
        return put(ok(), "Result", result, namesKey, String.join(", ", names), "TotalAmount", amount);
    }

    /** Makes the receipt of a payment as a file of its own in the run-time folder; DeletePdf removes it. */
    JsonObject receipt(Req r) throws IOException {
        for (JsonObject paid : visible(r, "feespaid", o -> s(o, "FeesCollectionId").equals(r.get("FeesCollectionId")))) {
            String name = "Receipt_" + s(paid, "ReceiptNumber") + ".pdf";
            Files.copy(new File(home, "files/receipt.pdf").toPath(), new File(state, "files/" + name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return put(ok(), "Path", "${base}files/" + name);
        }
        return fail("Not Found");
    }

    /** A record as the app reads it: without server fields, with IsFavourite, IsRead and the consent answers filled in. */
    JsonObject decorate(String kind, JsonObject o, Req r) {
        JsonObject d = strip(o);
        String[] k = kind(kind);
        String parentId = s(r.parent, "ParentId"), studentId = or(s(o, "StudentId"), s(r.student(), "StudentId"));
        if (kind.equals("notification")) {
            d.addProperty("IsRead", isRead(parentId, s(o, "NotificationId")) ? "1" : "0");
            d.addProperty("IsFavourite", favourite(parentId, studentId, s(o, "NotificationId"), "", "") != null ? "1" : "0");
        } else if (!k[4].isEmpty()) {
            d.addProperty("IsFavourite", favourite(parentId, studentId, null, s(o, k[1]), k[4]) != null ? "1" : "0");
        }
        if (kind.equals("consent")) {
            List<JsonObject> answers = new ArrayList<>(rows("consentanswer"));
            answers.removeIf(a -> !s(a, "ConsentId").equals(s(o, "ConsentId")));
            JsonObject mine = answers.stream().filter(a -> s(a, "StudentId").equals(studentId)).findFirst().orElse(null);
            List<String> chosen = Arrays.asList(mine == null ? new String[0] : s(mine, "Answers").split(","));
            JsonArray chosenOptions = new JsonArray();
            List<String> counts = new ArrayList<>();
            for (JsonElement option : o.getAsJsonArray("Options")) {
                String id = s(option.getAsJsonObject(), "id");
                if (chosen.contains(id)) chosenOptions.add(option);
                counts.add(String.valueOf(answers.stream().filter(a -> Arrays.asList(s(a, "Answers").split(",")).contains(id)).count()));
            }
            d.addProperty("IsAnswer", mine != null);
            d.add("ConsentAnswerOptions", chosenOptions);
            d.addProperty("Count", String.join(",", counts));
        }
        if (kind.equals("transport")) d.addProperty("IsStudentVehicle", s(o, "VehicleId").equals(s(r.student(), "VehicleId")));
        return d;
    }

    JsonArray out(String kind, List<JsonObject> list, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(decorate(kind, o, r));
        return a;
    }

    boolean isRead(String parentId, String notificationId) {
        return rows("read").stream().anyMatch(o -> s(o, "ParentId").equals(parentId) && s(o, "NotificationId").equals(notificationId));
    }

    /** The live favourite of this parent and child: by NotificationId, or by the record's id and Module. */
    JsonObject favourite(String parentId, String studentId, String notificationId, String detailId, String module) {
        for (JsonObject o : rows("box")) {
            if (o.has("_Deleted") || !s(o, "ParentId").equals(parentId) || !s(o, "StudentId").equals(studentId)) continue;
            if (notificationId != null && !notificationId.equals("0") && s(o, "NotificationId").equals(notificationId)
                    && (module.isEmpty() || s(o, "NotificationDetailId").equals(detailId) && s(o, "ModuleId").equals(module))) return o;
            if (notificationId == null && s(o, "NotificationDetailId").equals(detailId) && s(o, "ModuleId").equals(module)) return o;
        }
        return null;
    }

    // ---- what the app sends

    JsonObject addLeave(Req r) throws IOException {
        JsonObject st = student(r);
        JsonObject leave = copy(new JsonObject(), r, "StudentId", "LeaveFromDate=FromDate", "LeaveToDate=ToDate", "LeaveReason=Reason");
        add("leave", put(leave, "ParentId", s(r.parent, "ParentId"), "ClassName", s(st, "ClassName"), "SectionName", s(st, "SectionName"),
                "LeaveStatus", "Pending", "AddedOn", now(), "Remark", "", "ApprovedRejectedBy", "", "ApprovedRejectedOn", "",
                "IsSelfRead", "1", "Attachment", saveFiles(r), "AttachmentPath", "${base}files/"));
        return put(ok(), "Message", "Your leave application has been sent");
    }

    JsonObject sendMessage(Req r) throws IOException {
        student(r);
        JsonObject message = copy(new JsonObject(), r, "BoardId", "ParentId", "StudentId", "MessageFor", "Subject", "Description");
        add("messagetoschool", put(message, "Date", now(), "Status", "Pending", "Type", "Pending", "RepliedBy", "", "RepliedOn", "",
                "RepliedSubject", "", "RepliedDescription", "", "Attachment", saveFiles(r), "RepliedAttachment", new JsonArray(),
                "AttachmentPath", "${base}files/", "Token", "MTS" + (1001 + rows("messagetoschool").size()), "IsSelfRead", "1"));
        return put(ok(), "Message", "Your message has been sent to the school");
    }

    JsonObject saveDocument(Req r) throws IOException {
        JsonObject st = student(r), document = null;
        for (JsonObject o : visible(r, "document", o -> s(o, "StudentDocumentId").equals(r.get("StudentDocumentId")))) document = o;
        boolean isNew = document == null;
        if (isNew) document = put(new JsonObject(), "StudentId", s(st, "StudentId"));
        put(copy(document, r, "DocumentTypeId", "Description"), "AddedOn", now(),
                "DocumentType", lookup("documenttype", "DocumentTypeId", r.get("DocumentTypeId"), "DocumentType"));
        JsonArray files = saveFiles(r);
        if (files.size() > 0) document.addProperty("Attachment", "${base}files/" + s(files.get(0).getAsJsonObject(), "AttachmentName"));
        if (isNew) add("document", document);
        else touch("document", document);
        return put(ok(), "Message", "Your document has been saved");
    }

    JsonObject admission(Req r) {
        JsonObject request = copy(new JsonObject(), r, "Gender", "StudentName=FirstName", "StudentMiddleName=MiddleName", "StudentLastName=LastName",
                "StageClassId=ClassId", "DOB", "ParentName=ParentFirstName", "ParentMiddleName", "ParentLastName", "MobileNumber",
                "Mobile2=AlternateMobileNumber", "EmailId", "Address=Address1", "Address2", "Location", "Pincode", "City", "State", "RelationId");
        if (r.has("CityId")) {
            request.addProperty("City", lookup("city", "CityId", r.get("CityId"), "City"));
            request.addProperty("State", lookup("city", "CityId", r.get("CityId"), "State"));
        }
        // A request sent before sign-in belongs to no parent ("0"), so no parent's list shows it.
        add("admissionrequest", put(request, "BoardId", s(r.board, "BoardId"), "ParentId", or(s(r.parent, "ParentId"), "0"),
                "Class", lookup("class", "StageClassId", r.get("ClassId"), "ClassName"), "Status", "Pending", "Remark", "",
                "RequestOn", now(), "IsSelfRead", "1"));
        return put(ok(), "Message", "Your admission request has been sent");
    }

    JsonObject consentAnswer(Req r) {
        JsonObject st = student(r);
        for (JsonObject consent : visible(r, "consent", o -> s(o, "ConsentId").equals(r.get("NotificationDetailId")))) {
            JsonObject answer = rows("consentanswer").stream().filter(a -> s(a, "ConsentId").equals(s(consent, "ConsentId"))
                    && s(a, "StudentId").equals(s(st, "StudentId"))).findFirst().orElse(null);
            if (answer == null) {
                add("consentanswer", answer = put(new JsonObject(), "ConsentId", s(consent, "ConsentId"), "ParentId", s(r.parent, "ParentId"),
                        "StudentId", s(st, "StudentId")));
            }
            answer.addProperty("Answers", or(r.get("Answers"), ""));
            touch("consentanswer", answer);
            touch("consent", consent);
            return put(ok(), "Message", "Your answer has been saved");
        }
        return fail("Not Found");
    }

    JsonObject favourite(Req r) {
        String parentId = s(r.parent, "ParentId"), studentId = s(student(r), "StudentId"), module = or(r.get("Module"), "");
        String notificationId = or(r.get("NotificationId"), "0"), detailId = or(r.get("NotificationDetailId"), "0");
        JsonObject box = favourite(parentId, studentId, notificationId.equals("0") ? null : notificationId, detailId, module);
        if ("1".equals(r.get("Favourite")) && box == null) {
            JsonObject notification = one("notification", "NotificationId", notificationId);
            add("box", put(new JsonObject(), "ParentId", parentId, "StudentId", studentId, "NotificationId", notificationId,
                    "NotificationDetailId", detailId, "NotificationType", or(s(notification, "NotificationType"), module), "ModuleId", module,
                    "Notification", or(s(notification, "Notification"), module), "NotificationDate", or(s(notification, "NotificationDate"), now())));
        } else if (!"1".equals(r.get("Favourite")) && box != null) {
            box.addProperty("_Deleted", true);
            touch("box", box);
        }
        return put(ok(), "Message", "1".equals(r.get("Favourite")) ? "Added to My Box" : "Removed from My Box");
    }

    JsonObject read(Req r) {
        String parentId = s(r.parent, "ParentId"), id = or(r.get("NotificationId"), "");
        if (!isRead(parentId, id)) {
            add("read", put(new JsonObject(), "ParentId", parentId, "StudentId", s(r.student(), "StudentId"), "NotificationId", id));
        }
        return ok();
    }

    JsonObject studentUpdate(Req r) {
        JsonObject st = student(r);
        copy(st, r, "StudentDateOfBirth=DOB", "StudentGender=Gender", "StudentBloodGroup=BloodGroup", "Address1", "Address2", "Landmark",
                "CityName=City", "StateName=State", "CountryName=Country", "Pincode", "AdharCardNumber", "PanCardNumber", "BankAccountNumber",
                "BankName", "ReligionId", "CastCategoryId", "Cast", "StudentHeight=Height", "StudentHeightCMFEET=CMFEET", "StudentWeight=Weight",
                "StudentFood=Food", "Hostel");
        names(st, r);
        touch("students", st);
        return put(ok(), "Message", "The profile has been updated");
    }

    JsonObject parentUpdate(Req r) {
        JsonObject parent = r.parent;
        if (parent == null) throw new Fail("Logout");
        copy(parent, r, "ParentSalutation=Salutation", "ParentFirstName=FirstName", "ParentMiddleName=MiddleName", "ParentLastName=LastName",
                "ParentDateOfBirth=DOB", "ParentAnniversaryDate=AnniversaryDate", "ParentGender=Gender", "ParentBloodGroup=BloodGroup", "Address1",
                "Address2", "Landmark", "CityName=City", "StateName=State", "CountryName=Country", "Pincode", "WLAddress1", "WLAddress2", "WLLandmark",
                "WLCityName=WLCity", "WLStateName=WLState", "WLCountryName=WLCountry", "WLPincode", "ParentEmailId=EmailId", "CompanyName",
                "AdharCardNumber", "PanCardNumber", "BankAccountNumber", "BankName", "NameInBank", "ReligionId", "CastCategoryId", "Cast",
                "SameAsChildForCast", "SameAsChildForAddress", "ParentAdditionalContactNumber=AdditionalContactNumber");
        if (r.has("Occupation")) parent.addProperty("ParentOccupation", lookup("occupation", "OccupationId", r.get("Occupation"), "OccupationName"));
        if (r.has("Relation")) parent.addProperty("Relation", lookup("relation", "RelationId", r.get("Relation"), "Relation"));
        names(parent, r);
        touch("parents", parent);
        return put(ok(), "Message", "The profile has been updated");
    }

    /** Religion and CastCategory names for the posted ids. */
    void names(JsonObject o, Req r) {
        if (r.has("ReligionId")) o.addProperty("Religion", lookup("religion", "ReligionId", r.get("ReligionId"), "Religion"));
        if (r.has("CastCategoryId")) o.addProperty("CastCategory", lookup("castcategory", "CastCategoryId", r.get("CastCategoryId"), "CastCategory"));
    }

    JsonObject selfTransportUpdate(Req r) throws IOException {
        JsonObject st = student(r), transport = one("selftransport", "StudentId", s(st, "StudentId"));
        boolean isNew = transport == null;
        if (isNew) transport = put(new JsonObject(), "StudentId", s(st, "StudentId"), "DriverPhoto", "");
        put(copy(transport, r, "VehicleTypeId", "VehicleNumber", "DriverName", "DriverContactNumber", "DrivingLicenceNumber"),
                "VehicleType", lookup("vehicletype", "VehicleTypeId", r.get("VehicleTypeId"), "VehicleType"));
        JsonArray files = saveFiles(r);
        if (files.size() > 0) transport.addProperty("DriverPhoto", "${base}files/" + s(files.get(0).getAsJsonObject(), "AttachmentName"));
        if (isNew) add("selftransport", transport);
        else touch("selftransport", transport);
        return put(ok(), "Message", "The transport details have been updated");
    }

    JsonObject photo(Req r, String kind, JsonObject owner, String field) throws IOException {
        if (owner == null) throw new Fail("Logout");
        JsonArray files = saveFiles(r);
        if (files.size() == 0) return fail("Please choose a photo");
        owner.addProperty(field, "${base}files/" + s(files.get(0).getAsJsonObject(), "AttachmentName"));
        touch(kind, owner);
        return put(ok(), "Message", "The photo has been updated");
    }

    JsonObject student(Req r) {
        if (r.student() == null) throw new Fail("Access Denied");
        return r.student();
    }

    /** Copies posted fields ("Field=Param" or "Field") into a record; dd-MM-yyyy dates become yyyy-MM-dd. */
    static JsonObject copy(JsonObject o, Req r, String... fields) {
        for (String spec : fields) {
            String[] f = spec.split("=");
            String v = r.get(f[f.length - 1]);
            if (v != null && v.matches("\\d{2}-\\d{2}-\\d{4}")) v = v.substring(6) + "-" + v.substring(3, 5) + "-" + v.substring(0, 2);
            if (v != null) o.addProperty(f[0], v);
        }
        return o;
    }

    /** Saves the uploaded files in the run-time folder, as the app's Attachment list. */
    JsonArray saveFiles(Req r) throws IOException {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String name = System.currentTimeMillis() + "_" + new File(f.getKey()).getName().replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(new File(state, "files/" + name).toPath(), f.getValue());
            list.add(put(new JsonObject(), "AttachmentName", name, "AttachmentType", name.substring(name.lastIndexOf('.') + 1)));
        }
        return list;
    }

    // ---- state

    void add(String kind, JsonObject o) {
        String id = kind(kind)[1];
        if (!id.isEmpty() && s(o, id).isEmpty()) {
            o.addProperty(id, String.valueOf(rows(kind).stream().mapToInt(x -> number(s(x, id))).max().orElse(0) + 1));
        }
        rows(kind).add(o);
        touch(kind, o);
    }

    /** Marks a record changed now and writes its kind to the run-time folder. */
    void touch(String kind, JsonObject o) {
        o.addProperty("_Modified", now());
        try {
            Files.write(new File(state, kind + ".json").toPath(), new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
                    .toJson(array(rows(kind))).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    JsonObject one(String kind, String field, String value) {
        for (JsonObject o : rows(kind)) if (value != null && s(o, field).equals(value) && !o.has("_Deleted")) return o;
        return null;
    }

    String lookup(String kind, String idField, String id, String field) {
        return s(one(kind, idField, id), field);
    }

    String modified(JsonObject o) {
        return o.has("_Modified") ? s(o, "_Modified") : started;
    }

    /** The board's weekly off days, as the JSON array of day names that the app stores and reads back. */
    JsonArray weeklyOff(Req r) {
        return r.board.getAsJsonArray("WeeklyOff").deepCopy();
    }

    // ---- small helpers

    static JsonObject ok() {
        return put(new JsonObject(), "Success", true, "Message", "Success");
    }

    static JsonObject fail(String message) {
        return put(new JsonObject(), "Success", false, "Message", message);
    }

    /** Adds key/value pairs (strings, booleans, numbers or JSON; null is skipped) and returns the object. */
    static JsonObject put(JsonObject o, Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            String k = (String) keyValues[i];
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v != null) o.addProperty(k, (String) v);
        }
        return o;
    }

    static JsonObject rename(JsonObject o, String result, String deleted) {
        return put(o, result, o.remove("Result"), deleted, o.remove("DeleteResult"));
    }

    static JsonObject strip(JsonObject o) {
        JsonObject copy = o == null ? new JsonObject() : o.deepCopy();
        copy.keySet().removeIf(k -> k.startsWith("_"));
        return copy;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String or(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** yyyy-MM-dd..., dd/MM/yyyy... or dd-MM-yyyy... */
    static LocalDate date(String v) {
        try {
            if (v.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(v.substring(0, 10));
            if (v.matches("\\d{2}[/-]\\d{2}[/-]\\d{4}.*")) {
                return LocalDate.of(number(v.substring(6, 10)), number(v.substring(3, 5)), number(v.substring(0, 2)));
            }
        } catch (RuntimeException e) {
            // not a date
        }
        return null;
    }

    static String sortKey(String v) {
        LocalDate d = date(v);
        return d == null ? v : d + v.substring(Math.min(10, v.length()));
    }

    static boolean inMonth(String kind, JsonObject o, int year, int month) {
        String[] k = kind(kind);
        LocalDate from = date(s(o, k[2])), to = k[3].isEmpty() ? from : date(s(o, k[3]));
        if (from == null) return false;
        if (to == null) to = from;
        int at = year * 12 + month;
        return from.getYear() * 12 + from.getMonthValue() <= at && at <= to.getYear() * 12 + to.getMonthValue();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
