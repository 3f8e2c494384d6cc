package aifu.project.libraryweb.service.book_copy_service.infrastucture.status;

import aifu.project.common_domain.dto.BookCopyStats;

import java.util.List;
import java.util.Map;

/**
 * BookCopy statistikasi bilan ishlash uchun servis
 */
public interface BookCopyStatsService {

    /**
     * Asosiy kitob bo'yicha jami va TAKEN statusli BookCopylar sonini qaytaradi
     *
     * @param baseBookId asosiy kitobning IDsi
     * @return BookCopylar sonlari
     */
    Map<String, Long> getTotalAndTakenCount(Integer baseBookId);

    /**
     * Asosiy kitob IDlari bo'yicha ularning BookCopy statistikasini qaytaradi.
     *
     * @param baseBookIds asosiy kitob IDlari ro'yxati
     * @return Kitob IDlari bo'yicha xaritalangan BookCopy statistikasi qaytadi.
     */
    Map<Integer, BookCopyStats> getStatsMap(List<Integer> baseBookIds);
}
