/*
 * Contract for asking whether an inventory number belongs to an active book copy.
 */
package aifu.project.libraryweb.service.book_copy_service.application.use_case.check;

public interface CheckInventoryUseCase {

    Boolean checkInventoryNumber(String inventoryNumber);
}
