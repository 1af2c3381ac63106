/*
 * Stand-in for the backend's three multipart upload endpoints: member photo
 * (/mobile/photoUpload.ashx: upload, or status=del to remove; answers UploadState), resume
 * attachment (/mobile/attachUpload.ashx: answers the resume's FileAttachmentData list) and
 * customer-service attachment (/mobile/serviceUpload.ashx: answers FeedBackUploadData). Answers are
 * plain JSON. Uploaded files are kept in memory and served back under /mobile/files/<name>, as are
 * the seeded campaign icons.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;
import stubserver.Store.Account;

final class Uploads {
    private static final int MAX_FILE_BYTES = 5 * 1024 * 1024;

    private final Store store;

    Uploads(Store store) {
        this.store = store;
    }

    /** The fields and the one file of a multipart/form-data body. */
    private static final class Form {
        final Map<String, String> fields = new HashMap<>();
        String fileName;
        String fileType = "";
        byte[] file;
    }

    private static Form parse(Request request) {
        String type = request.contentType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            throw new IllegalArgumentException("not multipart/form-data");
        }
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        Form form = new Form();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length;
            if (headersStart + 2 <= body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                form.fileName = fileName;
                form.file = content;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        form.fileType = line.substring("content-type:".length()).trim();
                    }
                }
            } else if (name != null) {
                form.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return form;
    }

    private static String attribute(String headers, String key) {
        String marker = key + "=\"";
        int i = -1;
        for (int from = 0; (from = headers.indexOf(marker, from)) >= 0; from++) {
            if (from == 0 || headers.charAt(from - 1) == ' ' || headers.charAt(from - 1) == ';') {
                i = from;
                break;
            }
        }
        if (i < 0) {
            return null;
        }
        int end = headers.indexOf('"', i + marker.length());
        return end < 0 ? null : headers.substring(i + marker.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The account the form names: userid with its password, or with the linked Facebook ID. */
    private Account member(Form form) {
        Account a = store.account(form.fields.getOrDefault("userid", ""));
        if (a == null) {
            return null;
        }
        String fbid = form.fields.getOrDefault("fbid", "");
        String password = form.fields.getOrDefault("password", "");
        if (!fbid.isEmpty() ? fbid.equals(a.fbid) : password.equals(a.password)) {
            return a;
        }
        return null;
    }

    private String keep(Request request, String prefix, Form form) {
        String extension = form.fileName != null && form.fileName.contains(".")
                ? form.fileName.substring(form.fileName.lastIndexOf('.')) : "";
        String name = store.nextId(prefix) + extension.toLowerCase();
        store.files.put(name, form.file);
        return request.baseUrl() + "/mobile/files/" + name;
    }

    private static Reply json(int status, JsonObject answer) {
        return Reply.json(status, answer.toString());
    }

    /** POST /mobile/photoUpload.ashx: sets or (status=del) removes the member's photo. */
    Reply photo(Request request) {
        Form form = parse(request);
        Account a = member(form);
        request.note = form.fields.getOrDefault("userid", "") + (form.fields.containsKey("status") ? " del" : "");
        if (a == null) {
            return json(403, Json.obj("url", "", "message", "帳號驗證失敗"));
        }
        if ("del".equals(form.fields.get("status"))) {
            a.photoUrl = "";
            return json(200, Json.obj("url", ""));
        }
        if (form.file == null || form.file.length == 0 || form.file.length > MAX_FILE_BYTES || !form.fileType.startsWith("image")) {
            return json(400, Json.obj("url", "", "message", "請上傳 5MB 以內的圖片"));
        }
        a.photoUrl = keep(request, "photo", form);
        return json(200, Json.obj("url", a.photoUrl));
    }

    /** POST /mobile/attachUpload.ashx: adds a file to a resume; answers the resume's attachments. */
    Reply attach(Request request) {
        Form form = parse(request);
        Account a = member(form);
        request.note = form.fields.getOrDefault("userid", "");
        if (a == null) {
            return json(403, Json.obj("message", "帳號驗證失敗"));
        }
        Store.Resume resume = null;
        for (Store.Resume r : a.resumes) {
            if (r.guid.equals(form.fields.get("resumeguid"))) {
                resume = r;
            }
        }
        if (resume == null) {
            return json(400, Json.obj("message", "查無此履歷"));
        }
        if (form.file == null || form.file.length == 0 || form.file.length > MAX_FILE_BYTES) {
            return json(400, Json.obj("message", "請上傳 5MB 以內的檔案"));
        }
        String url = keep(request, "attach", form);
        String stored = url.substring(url.lastIndexOf('/') + 1);
        String attachName = form.fields.getOrDefault("attachname", "");
        // A file sent from a content Uri is always called "file.<extension>"; its name is the
        // attach name sent with it, with that extension.
        String extension = form.fileName.contains(".") ? form.fileName.substring(form.fileName.lastIndexOf('.')) : "";
        String original = attachName.isEmpty() ? form.fileName : attachName + extension;
        resume.attachments.add(Json.obj("attachName", attachName.isEmpty() ? form.fileName : attachName,
                "fileName", stored, "fileOriginalName", original, "fileUrl", url));
        JsonArray list = new JsonArray();
        for (JsonObject o : resume.attachments) {
            list.add(o.deepCopy());
        }
        return Reply.json(200, list.toString());
    }

    /** POST /mobile/serviceUpload.ashx: keeps a file for a customer-service question. */
    Reply service(Request request) {
        Form form = parse(request);
        request.note = form.fields.getOrDefault("replyname", "");
        if (form.file == null || form.file.length == 0 || form.file.length > MAX_FILE_BYTES) {
            return json(400, Json.obj("filename", "", "success", false));
        }
        String url = keep(request, "service", form);
        String stored = url.substring(url.lastIndexOf('/') + 1);
        store.feedback.add(Json.obj("replyname", form.fields.getOrDefault("replyname", ""),
                "attachname", form.fields.getOrDefault("attachname", ""), "file", stored));
        return json(200, Json.obj("filename", stored, "success", true));
    }

    /** GET /mobile/files/<name>: an uploaded file. */
    Reply download(Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        byte[] data = store.files.get(name);
        if (data == null) {
            return Reply.text(404, "no such file");
        }
        return Reply.bytes(200, guessType(name), data);
    }

    private static String guessType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }
}
