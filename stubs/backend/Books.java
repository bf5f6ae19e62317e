/*
 * Stand-in for the platform's CMS book endpoints (cms/cms_book, cms/cms_book_page), answering
 * from the seeded books ("cms_books": chapters naming their page ids) and pages ("cms_pages").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Books {

    private Books() {
    }

    static void register(BackendStandIn backend) {
        backend.route("cms/cms_book", Signing.signed(Books::book));
        backend.route("cms/cms_book_page", Signing.signed(Books::page));
    }

    /** The book with its chapters; each chapter lists its pages briefly (no content). */
    private static JsonObject book(BackendStandIn backend, JsonObject request) throws Signing.Refusal {
        int bookId = request.getAsJsonObject("params").get("book_id").getAsInt();
        for (JsonElement e : backend.data().getAsJsonArray("cms_books")) {
            JsonObject seeded = e.getAsJsonObject();
            if (seeded.get("book_id").getAsInt() == bookId) {
                JsonObject book = new JsonObject();
                book.addProperty("book_id", bookId);
                book.addProperty("title", Signing.str(seeded, "title"));
                JsonArray chapters = new JsonArray();
                for (JsonElement c : seeded.getAsJsonArray("chapters")) {
                    JsonObject chapter = new JsonObject();
                    chapter.addProperty("title", Signing.str(c.getAsJsonObject(), "title"));
                    JsonArray pages = new JsonArray();
                    for (JsonElement id : c.getAsJsonObject().getAsJsonArray("pages")) {
                        JsonObject full = find(backend, id.getAsInt());
                        JsonObject brief = new JsonObject();
                        brief.addProperty("page_id", id.getAsInt());
                        brief.addProperty("title", Signing.str(full, "title"));
                        brief.addProperty("image", Signing.str(full, "image"));
                        pages.add(brief);
                    }
                    chapter.add("pages", pages);
                    chapters.add(chapter);
                }
                book.add("chapters", chapters);
                return book;
            }
        }
        throw new Signing.Refusal("CMS_BOOK_NOT_FOUND", "no book " + bookId);
    }

    private static JsonObject page(BackendStandIn backend, JsonObject request) throws Signing.Refusal {
        return find(backend, request.getAsJsonObject("params").get("page_id").getAsInt());
    }

    private static JsonObject find(BackendStandIn backend, int pageId) throws Signing.Refusal {
        for (JsonElement e : backend.data().getAsJsonArray("cms_pages")) {
            if (e.getAsJsonObject().get("page_id").getAsInt() == pageId) {
                return e.getAsJsonObject();
            }
        }
        throw new Signing.Refusal("CMS_PAGE_NOT_FOUND", "no page " + pageId);
    }
}
