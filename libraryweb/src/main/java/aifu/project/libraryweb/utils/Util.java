/*
 * Builds page metadata maps for responses. It turns Spring's 0-based page number into a 1-based
 * currentPage and keeps the keys in insertion order with a LinkedHashMap.
 */
package aifu.project.libraryweb.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.data.domain.Page;

public class Util {

    public static Map<String, Object> getPageInfo(Page<?> page) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("currentPage", page.getNumber() + 1);
        map.put("pageSize", page.getSize());
        map.put("totalElements", page.getTotalElements());
        map.put("totalPages", page.getTotalPages());
        return map;
    }

    private Util() {}
}
