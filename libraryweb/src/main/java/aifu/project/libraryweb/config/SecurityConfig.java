/*
 * Builds a stateless security chain. CSRF protection is off and no session is kept; login and the
 * API documentation paths are open, and every other request needs a principal set by the JWT
 * filter. Unauthenticated and forbidden requests get a JSON ResponseMessage written directly to
 * the response. Method security is enabled, so annotated methods can add role checks on top of
 * these URL rules, and a BCrypt encoder is exposed as a bean.
 */
package aifu.project.libraryweb.config;

import aifu.project.common_domain.dto.ResponseMessage;
import aifu.project.libraryweb.repository.LibrarianRepository;
import aifu.project.libraryweb.service.auth_serivce.infrastructure.jwt.JwtGenerateService;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

@Configuration
@EnableWebSecurity
@EnableMethodSecurity
@RequiredArgsConstructor
public class SecurityConfig {

    private final JwtGenerateService jwtGenerateService;
    private final LibrarianRepository librarianRepository;
    private final ObjectMapper objectMapper;

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // The JWT filter is created here rather than registered as a bean, and it sits before the
        // username-password filter so the principal exists before authorization runs. Only POST is
        // open on the login path; a GET there still needs authentication.
        return http
                .csrf(AbstractHttpConfigurer::disable)
                .sessionManagement(s -> s.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .authorizeHttpRequests(auth -> auth
                        .requestMatchers(HttpMethod.POST, "/api/admin/auth/login").permitAll()
                        .requestMatchers("/swagger-ui/**", "/swagger-ui.html", "/v3/api-docs/**", "/error").permitAll()
                        .anyRequest().authenticated())
                .exceptionHandling(ex -> ex
                        .authenticationEntryPoint((request, response, e) ->
                                write(response, HttpServletResponse.SC_UNAUTHORIZED, "Avtorizatsiya talab etiladi"))
                        .accessDeniedHandler((request, response, e) ->
                                write(response, HttpServletResponse.SC_FORBIDDEN, "Ushbu amal uchun ruxsat yo'q")))
                .addFilterBefore(new JwtAuthenticationFilter(jwtGenerateService, librarianRepository),
                        UsernamePasswordAuthenticationFilter.class)
                .build();
    }

    /**
     * BCrypt embeds a random salt in each hash, so the same password encodes differently every
     * time and must be checked with matches rather than by comparing strings.
     */
    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }

    /**
     * Errors raised in the filter chain are written here because they happen outside the
     * controller advice. Status, JSON content type and UTF-8 encoding are set before the body is
     * serialized with the shared ObjectMapper.
     */
    private void write(HttpServletResponse response, int status, String message) throws IOException {
        response.setStatus(status);
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        objectMapper.writeValue(response.getOutputStream(), new ResponseMessage(false, message, null));
    }
}
