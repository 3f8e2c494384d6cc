package aifu.project.libraryweb.service.auth_serivce.query;

import aifu.project.common_domain.dto.AdminResponse;
import aifu.project.common_domain.entity.Librarian;

/**
 * Read-side auth operations. getMe returns the caller's own data as an AdminResponse, and the
 * implementation runs the authorization check first.
 */
public interface AuthQueryService {

    /**
     * Hozirgi tizimga kirgan adminga tegishli ma'lumotlarni qaytaradi.
     *
     * @param librarian Autentifikatsiyadan o'tgan xodim (admin).
     * @return Admin haqidagi ma'lumotni o‘z ichiga olgan {@link AdminResponse}.
     * <p>
     * Bu metod:                    <br/>
     * - Foydalanuvchining ruxsatini tekshiradi,<br/>
     * - Aks holda {@link AdminResponse} qaytariladi.      <br/>
     *
     */
    AdminResponse getMe(Librarian librarian);
}
